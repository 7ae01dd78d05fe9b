package com.zenravex.sdk.executor.runner;

import android.os.AsyncTask;
import android.os.Build;

public class TaskRunnerFactory {

	/**
	 * From Android 3.0 on, execute runs tasks one after another, so the tasks go to the thread pool
	 * there, as they do on their own before 3.0.
	 */
	public TaskRunner create() {
		return new TaskRunner() {
			public void execute2(AsyncTask task, Object... params) {
				// executeOnExecutor only exists from API 11, so older versions use execute.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
				} else {
					task.execute(params);
				}
			}
		};
	}
}
