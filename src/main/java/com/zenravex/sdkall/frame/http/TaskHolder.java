package com.zenravex.sdkall.frame.http;

public class TaskHolder {
	private PostTask task;
	public boolean cancelTask() {
		if (task != null) {
			return task.cancel(true);
		}
		return false;
	}
}
