/*
 * Posts role information after checking the URL and body, first cancelling any earlier upload from
 * the same uploader.
 */
package com.zenravex.sdkall.frame.http;

import android.content.Context;

import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdkall.frame.listener.StringResultListener;

/**
 * 上傳角色信息
 */
public class RoleInfoUploader {
	private PostTask task;


	public static RoleInfoUploader create() {
		return new RoleInfoUploader();
	}

	public void upload(Context context, String url, String content, StringResultListener listener) {
		if(url == null) {
			Logger.error("url == null   无法完成访问");
			return;
		}
		if(content == null || "".equals(content)) {
			Logger.error("提交的数据为空");
			return;
		}
		Logger.error("url =========== " + url + "   postData===========" + content);
		if(task != null) {
			task.cancel(true);
		}
		task = new PostTask();
		// A caller-supplied listener replaces the default logging callback entirely, so in that
		// case the response is not checked here.
		task.start(context, url, content, listener != null ? listener : new RoleInfoUploadCallback(this));
	}
	

}
