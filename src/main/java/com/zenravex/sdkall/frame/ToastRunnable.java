/*
 * Shows the message as a short toast on the request's current context; showToast posts it to the
 * UI thread.
 */
package com.zenravex.sdkall.frame;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final BaseMainRequest request;
	final String message;

	ToastRunnable(BaseMainRequest request, String s) {
		this.request = request;
		this.message = s;
	}

	@Override
	public void run() {
		Toast.makeText(request.context, this.message, Toast.LENGTH_SHORT).show();
	}
}
