package com.zenravex.sdkall.frame;

class DismissDialogRunnable implements Runnable {
	final BaseMainRequest host;
	
	DismissDialogRunnable(BaseMainRequest host) {
		this.host = host;
	}

	public void run() {
		if ((((BaseMainRequest) host).loadingDialog != null)
				&& (((BaseMainRequest) host).loadingDialog.isShowing())) {
			((BaseMainRequest) host).loadingDialog.dismiss();
			((BaseMainRequest) host).loadingDialog.cancel();
			((BaseMainRequest) host).loadingDialog = null;
		}
	}
	
}
