/*
 * Checks the URL and body, then starts a PostTask whose ArgsCallback reports the parsed arguments
 * to the caller.
 */
package com.zenravex.sdkall.frame.http;

import android.content.Context;

import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdkall.frame.listener.ResponseListener;

/**
 * 获取的参数配置
 */
public class ArgsLoader {
	private PostTask task;

	public static ArgsLoader create() {
		return new ArgsLoader();
	}

	public void load(Context context, String url, String content,
			ResponseListener listener) {
		if (url == null) {
			Logger.error("url == null   无法完成访问");
			return;
		}
		if (content == null || "".equals(content)) {
			Logger.error("提交的数据为空");
			return;
		}

		// Only one request runs per loader; the cancelled task's listener hears nothing, since
		// AsyncTask skips onPostExecute after a cancel.
		if (task != null) {
			task.cancel(true);
		}
		task = new PostTask();
		task.start(context, url, content, new ArgsCallback(this, listener));
	}
}
