package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

class DismissRetryClickListener implements DialogInterface.OnClickListener {
	final BaseMainRequest host;

	DismissRetryClickListener(BaseMainRequest host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		host.exitTargetSdk(host.sdkCallbackListener);
	}
}
