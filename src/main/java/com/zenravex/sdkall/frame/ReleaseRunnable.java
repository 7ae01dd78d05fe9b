/*
 * Runs on the UI thread from destroy: drops the game listener and platform info, closes the
 * loading dialog, and releases the SDK manager.
 */
package com.zenravex.sdkall.frame;

class ReleaseRunnable implements Runnable {
	final BaseMainRequest request;

	ReleaseRunnable(BaseMainRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		 request.listener = null;
		 request.platformInfo = null;
		if ( request.loadingDialog != null && request.loadingDialog.isShowing()) {
			request.loadingDialog.dismiss();
			request.loadingDialog.cancel();
		}

		 request. loadingDialog = null;
		 if (null != request.manager) {
			 request.manager.release();
		}

        // Resets the session flags and pending payment to their pre-init state.
        request.targetSdkInited = false;
        request. loggedIn = false;
        request. pendingPayInfo = null;
	}
}
