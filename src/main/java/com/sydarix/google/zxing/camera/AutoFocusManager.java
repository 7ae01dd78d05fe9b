package com.sydarix.google.zxing.camera;

import android.hardware.Camera;
import android.util.Log;

/**
 * 自动对焦循环。对焦完成后由 DelayedStartTask 等待 2000 ms 再发起下一次对焦，直到 stop()。
 */
final class AutoFocusManager implements Camera.AutoFocusCallback {

	private static final String TAG = AutoFocusManager.class.getSimpleName();

	private final Camera camera;
	private boolean stopped;
	private DelayedStartTask outstandingTask;

	AutoFocusManager(Camera camera) {
		this.camera = camera;
	}

	/**
	 * Called once on the UI thread to start the loop, then by DelayedStartTask on its background
	 * thread; does nothing once stop() has been called.
	 */
	synchronized void start() {
		// The pending task has fired by now, so nothing is left to cancel.
		outstandingTask = null;
		if (!stopped) {
			try {
				camera.autoFocus(this);
			} catch (RuntimeException re) {
				// The camera may have been released in the meantime.
				Log.w(TAG, "Unexpected exception while focusing", re);
			}
		}
	}

	@Override
	public synchronized void onAutoFocus(boolean success, Camera theCamera) {
		// A callback that arrives after stop() must not schedule another focus.
		if (!stopped) {
			outstandingTask = new DelayedStartTask(this);
			outstandingTask.execute();
		}
	}

	synchronized void stop() {
		stopped = true;
		if (outstandingTask != null) {
			// Interrupts the 2000 ms wait so no focus is started after stop().
			outstandingTask.cancel(true);
			outstandingTask = null;
		}
		try {
			camera.cancelAutoFocus();
		} catch (RuntimeException re) {
			Log.w(TAG, "Unexpected exception while cancelling focusing", re);
		}
	}
}
