/*
 * Cancels the status-bar notification of any download job whose package has just been installed.
 * onReceive fills the fields from the package-added broadcast and the shared DownloadManager, then
 * cancelJobNotifications compares each known job with the stored data string.
 */
package com.zenravex.sdk.download;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.LogUtil;

import java.util.List;

/**
 * 
 * 安装监听，安装成功后会把相关下载任务的通知删除
 * 
 */

public class DownApkInstallReciver  extends BroadcastReceiver{

	private List jobs;
	private NotificationManager notificationManager;
	private DownloadManager downloadManager;
	private String packageName;
	private ApiClient apiClient;

	private void cancelJobNotifications(List jobs) {
		int count = jobs.size();
		for (int i = 0; i < count; i++) {
			DownloadJob job = (DownloadJob) jobs.get(i);
			LogUtil.log("DownApkInstallReciver","packagejob:"+job.getPackageName());
			// The broadcast data string has the form package:<name>, so the prefix is added before
			// comparing; a job whose package name is null becomes the text package:null and so
			// does not match an ordinary package.
			if(("package:"+job.getPackageName()).equals(packageName)) {
				notificationManager.cancel(job.getJobId()) ;
			} else {
				LogUtil.log("DownApkInstallReciver", "not our package");
			}
		}
	}
	@Override
	public void onReceive(Context reciveContext, Intent intent) {
		 // Only package-added broadcasts are handled; any other action leaves the fields
		 // untouched.
		 if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			 notificationManager = (NotificationManager) reciveContext.getSystemService(reciveContext.NOTIFICATION_SERVICE);
			 packageName = intent.getDataString() ;
			 LogUtil.log("DownApkInstallReciver","packageName"+packageName);
			 downloadManager = DownloadManager.getInstance(reciveContext) ;
			 jobs = downloadManager.getJobs() ;
			 apiClient = ApiClient.getInstance(reciveContext);
			 cancelJobNotifications(jobs) ;
		 }
	}

}
