/*
 * Sends the platform-info request through a single PostTask. For its callback, it saves the
 * server's exception flag into shared preferences.
 */
package com.zenravex.sdkall.frame.http;

import android.content.Context;
import android.util.Log;

import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdk.util.SharedPrefsUtil;
import com.zenravex.sdkall.frame.listener.ResponseListener;

public class PlatformInfoRequester {
	private PostTask task;

	public static PlatformInfoRequester create() {
		return new PlatformInfoRequester();
	}
	/**
	 * Stores the flag as text, so 3 becomes "3", under the names "exception" and "exception_flag".
	 */
	final void saveExceptionFlag(Context context, int flag) {
		SharedPrefsUtil.saveString(context, "exception", "exception_flag", String.valueOf(flag));
	}
	public void request(Context context, String url, String content, ResponseListener listener) {
		if (url == null) {
			Logger.error("url == null   无法完成访问");
			return;
		}
		if (content == null || "".equals(content)) {
			Logger.error("GetPlatformInfoTask 提交的数据为空");
			return;
		}

		if (task != null) {
			task.cancel(true);
		}
		task = new PostTask();
		// Starting the counter at 2 leaves PostTask one pass below its limit of 3, so an
		// undecodable response is not read again.
		task.setRetryCount(2);
		Log.i("SDK", "====================" + url);
		task.start(context, url, content, new PlatformInfoRequestCallback(this, listener, context));
	}

	public boolean cancelTask() {
		if (task != null) {
			return task.cancel(true);
		}
		return false;
	}
}
