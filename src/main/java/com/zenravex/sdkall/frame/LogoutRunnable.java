/*
 * On the UI thread, drops any pending payment parameters and then reports logout code 0 to the
 * game listener.
 */
package com.zenravex.sdkall.frame;

class LogoutRunnable implements Runnable {
	final TargetSdkListener listener;

	LogoutRunnable(TargetSdkListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.request. pendingPayInfo = null;
		listener.request.listener.onLogout(0);
	}
}
