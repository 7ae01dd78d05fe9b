package com.zenravex.sdkall.frame;

import com.zenravex.sdk.ui.LoadingDialog2;

class ShowDialogRunnable implements Runnable {
	final BaseMainRequest host;
	final String text;
	
	ShowDialogRunnable(BaseMainRequest host, String text) {
		this.host = host;
		this.text = text;
	}

	public void run() {
		if (host.loadingDialog == null)
			host.loadingDialog = new LoadingDialog2(host.context);
		host.loadingDialog.showMessage(text);
	}
}
