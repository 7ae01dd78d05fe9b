package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

class DismissClickListenerA implements DialogInterface.OnClickListener {
	final IXXwanSdkAllManager manager;

	DismissClickListenerA(IXXwanSdkAllManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		di.dismiss();
	}
}
