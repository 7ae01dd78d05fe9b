/*
 * Runnable that passes the captured UserAction to ApiClient.getInstance(context).reportUserAction
 * on whatever thread runs it.
 */
package com.zenravex.sdk.util;

import android.content.Context;

import com.zenravex.sdk.model.UserAction;

final class ReportUserActionTask implements Runnable {

	final Context context;
	final UserAction request;

	ReportUserActionTask(Context context, UserAction request) {
		this.context = context;
		this.request = request;
	}

	@Override
	public void run() {
		ApiClient.getInstance(context).reportUserAction(request);
	}
}
