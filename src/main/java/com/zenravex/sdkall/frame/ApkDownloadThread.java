/*
 * Downloads an update APK on a background thread, storing the downloader on the host so the
 * progress handler can later read the downloaded file from it.
 */
package com.zenravex.sdkall.frame;

import android.util.Log;

import com.zenravex.sdkall.frame.util.ApkDownloader;

class ApkDownloadThread extends Thread {
	final BaseMainRequest host;
	final MessageSender sender;
	final String url;

	ApkDownloadThread(BaseMainRequest host, MessageSender sender, String url) {
		this.host = host;
		this.sender = sender;
		this.url = url;
	}

	@Override
	public void run() {
		host.downloader = new ApkDownloader(sender);

		// The file goes under "sydarix/" with a seconds timestamp, so appId 1001 at second
		// 1700000000 gives game_1001_update1700000000.apk; a zero result only logs.
		int resault = host.downloader.download(host.context, url, "sydarix/",
				"game_" + host.getPlatformInfo().appId + "_update"
						+ (System.currentTimeMillis() / 1000 + "") + ".apk");

		if (resault == 0) {
			Log.e("sydarix", "成功连接服务器，开始下载新的apk");
		}

	}
}
