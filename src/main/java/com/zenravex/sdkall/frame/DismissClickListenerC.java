package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

class DismissClickListenerC implements DialogInterface.OnClickListener {
	final IXXwanSdkAllManager manager;

	DismissClickListenerC(IXXwanSdkAllManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		di.dismiss();
	}
}
