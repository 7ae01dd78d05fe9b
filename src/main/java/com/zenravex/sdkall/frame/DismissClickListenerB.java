package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

class DismissClickListenerB implements DialogInterface.OnClickListener {
	final IXXwanSdkAllManager manager;

	DismissClickListenerB(IXXwanSdkAllManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		di.dismiss();
	}
}
