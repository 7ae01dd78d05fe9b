/*
 * Checks the URL and body, then starts an order request as a PostTask with an
 * OrderIdRequestCallback. It keeps the task so it can be cancelled.
 */
package com.zenravex.sdkall.frame.http;

import android.content.Context;

import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdkall.frame.listener.ResponseListener;

public class OrderIdRequester {
	private PostTask task;
	public static OrderIdRequester create() {
		return new OrderIdRequester();
	}
	public void request(Context context, String Url, String content, ResponseListener listener) {
		if(Url == null) {
			Logger.error("url == null   无法完成访问");
			return;
		}
		if(content == null || "".equals(content)) {
			Logger.error("提交的数据为空");
			return;
		}

		if(task != null) {
			task.cancel(true);
		}
		task = new PostTask();
		task.start(context, Url, content, new OrderIdRequestCallback(this, listener));
	}
	/**
	 * Returns false when no task was started, otherwise whatever AsyncTask.cancel reports, for
	 * example false once the task has finished.
	 */
	public boolean cancelTask() {
		if(task != null) {
			return task.cancel(true);
		}
		return false;
	}
}
