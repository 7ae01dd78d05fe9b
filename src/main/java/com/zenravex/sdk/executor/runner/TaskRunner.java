package com.zenravex.sdk.executor.runner;

import android.os.AsyncTask;

/**
 * Starts an AsyncTask; TaskRunnerFactory gives the one for the running Android version.
 */
public interface TaskRunner {
	/**
	 * params go unchanged to the task's doInBackground.
	 */
	void execute2(AsyncTask task, Object... params);
}
