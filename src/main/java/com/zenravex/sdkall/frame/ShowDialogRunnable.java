/*
 * Shows text in the host's loading dialog, creating the dialog on first use and reusing it until
 * DismissDialogRunnable clears the reference.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdk.ui.LoadingDialog;

class ShowDialogRunnable implements Runnable {
	final BaseMainRequest host;
	final String text;
	
	ShowDialogRunnable(BaseMainRequest host, String text) {
		this.host = host;
		this.text = text;
	}

	public void run() {
		if (host.loadingDialog == null)
			host.loadingDialog = new LoadingDialog(host.context);
		host.loadingDialog.showMessage(text);
	}
}
