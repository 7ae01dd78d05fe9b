/*
 * Sends one user-action report through ApiClient on its own thread, using the notifier only for
 * its Context.
 */
package com.zenravex.sdk.download;

import com.zenravex.sdk.model.UserAction;
import com.zenravex.sdk.util.ApiClient;

/**
 * 
 * 上报用户行为的线程
 * 
 */
class ReportUserActionThread extends Thread {
	final DownApkNotifier notifier;
	final UserAction request;

	ReportUserActionThread(DownApkNotifier notifier, UserAction request) {
		this.notifier = notifier;
		this.request = request;
	}

	public void run() {
		ApiClient.getInstance(notifier.context).reportUserAction(request);
	}
}
