/*
 * Reports a successful exit, code 0, to the game listener; TargetSdkListener.onExit posts it on
 * the UI thread.
 */
package com.zenravex.sdkall.frame;

class ExitRunnable implements Runnable {
	final TargetSdkListener listener;

	ExitRunnable(TargetSdkListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.request.listener.onExit(0);
	}
}
