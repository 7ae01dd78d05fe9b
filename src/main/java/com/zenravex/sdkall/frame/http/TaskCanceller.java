/*
 * Cancels its held PostTask if one is set, returning false otherwise.
 */
package com.zenravex.sdkall.frame.http;

public class TaskCanceller {
	private PostTask task;
	public boolean cancelTask() {
		if (task != null) {
			return task.cancel(true);
		}
		return false;
	}
}
