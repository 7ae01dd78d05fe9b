package com.zenravex.sdk.download;

/**
 * 下载任务监听
 * 状态: 2 下载中, 3 暂停, 4 完成, 5 出错, 6 取消
 */
public interface DownloadListener {

	void onProgress(DownloadJob job);

	/**
	 * State codes are those listed above; DownloadTask checks for 1 before starting.
	 */
	void onStatusChanged(DownloadJob job, int state);
}
