/*
 * Closes the host's loading dialog if it is showing, then drops the reference so
 * ShowDialogRunnable builds a fresh one next time.
 */
package com.zenravex.sdkall.frame;

class DismissDialogRunnable implements Runnable {
	final BaseMainRequest host;
	
	DismissDialogRunnable(BaseMainRequest host) {
		this.host = host;
	}

	public void run() {
		if ((host.loadingDialog != null)
				&& (host.loadingDialog.isShowing())) {
			host.loadingDialog.dismiss();
			host.loadingDialog.cancel();
			host.loadingDialog = null;
		}
	}
	
}
