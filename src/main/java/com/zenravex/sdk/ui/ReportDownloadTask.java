/*
 * Reports one download through ApiClient as a UserAction with boutiqueDownload set to 1;
 * DownloadItemView queues it on TaskExecutor after each job starts.
 */
package com.zenravex.sdk.ui;

import com.zenravex.sdk.model.UserAction;
import com.zenravex.sdk.util.ApiClient;

class ReportDownloadTask implements  Runnable{
	final DownloadItemView owner;

	ReportDownloadTask(DownloadItemView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		UserAction ua = new UserAction();
		ua.boutiqueDownload=1;
		ApiClient.getInstance(owner.context).reportUserAction(ua);
	}
}
