/*
 * Turns download job events into status-bar notifications, one per job ID, and starts installation
 * when a download completes. DownloadJob calls onProgress and onStatusChanged on its listeners.
 * Both go through showNotification, which reuses the cached Notification for the job ID or creates
 * and caches a new one, sets its icon, flags and tap action, and posts it under that ID. A single
 * shared instance is built from the first Context passed to getInstance.
 */
package com.zenravex.sdk.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenravex.sdk.model.AppInfo;
import com.zenravex.sdk.model.UserAction;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

import java.util.HashMap;
import java.util.Map;

public class DownApkNotifier implements DownloadListener{
    private static DownApkNotifier instance;
    /**
     * Maps job ID to its Notification so later updates change the same object; this class removes
     * no entries.
     */
    private Map notifications = new HashMap();
    private NotificationManager notificationManager;
    Context context;

	
	
	private DownApkNotifier(Context context) {
		this.context=context;
        notificationManager = (NotificationManager) this.context.getSystemService(this.context.NOTIFICATION_SERVICE);
	}

	/**
	 * Once the instance exists, later calls ignore their Context argument.
	 */
	public synchronized static DownApkNotifier getInstance(Context context) {
		if (instance == null)
			instance = new DownApkNotifier(context);

		return instance;
	}
	
	 private void showNotification(DownloadJob job, String tickerText, String contentTitle,
	    String contentText, int icon) {
	    Notification notification = null;
	    if (notifications.containsKey(job.getJobId())) {
	      notification = (Notification) notifications.get(job.getJobId());
	      LogUtil.log("DownApkListenerImpl","");
	    }
	    else {
	      notification = new Notification();
	      notification.when = System.currentTimeMillis();
	      LogUtil.log("DownApkListenerImpl","创建一个新的");
	      notifications.put(job.getJobId(), notification);
	    }

	    notification.tickerText = tickerText;
	    notification.icon = icon;
	    // The warning icon marks paused or failed jobs, which are removed when tapped; every other
	    // icon sets FLAG_NO_CLEAR so the user cannot clear it.
	    if (icon == android.R.drawable.stat_sys_warning)
	      notification.flags = Notification.FLAG_AUTO_CANCEL;
	    else
	      notification.flags = Notification.FLAG_NO_CLEAR;

	    PendingIntent contentIntent;
	    // Only the completed icon gets a tap action that opens the downloaded file as an Android
	    // package archive; the job ID is the request code, so each job keeps its own
	    // PendingIntent.
	    if (icon == android.R.drawable.stat_sys_upload_done) {
	      Intent cIntent = new Intent(Intent.ACTION_VIEW);
	      cIntent.setDataAndType(Uri.fromFile(job.getFile()), "application/vnd.android.package-archive");
	      cIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	      contentIntent = PendingIntent.getActivity(context, job.getJobId(), cIntent,
	          PendingIntent.FLAG_UPDATE_CURRENT);
	      notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
	    }
	    else {
	      contentIntent = PendingIntent.getActivity(context, job.getJobId(), new Intent(),
	          PendingIntent.FLAG_UPDATE_CURRENT);
	      notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
	    }
	    notificationManager.notify(job.getJobId(), notification);
	  }
	 
	@Override
	public void onProgress(DownloadJob job) {
		int phase= job.getPercent();
		
		LogUtil.log("DownApkListenerImpl",phase+">>>>>>>>>>>>>");
		// Posts only at multiples of five percent, for example 35 and 40 but not 37, and shows the
		// bare number as the content text.
		if(phase%5==0){
			showNotification(job, job.getName(), job.getName()+"", phase+"", android.R.drawable.stat_sys_download);
		}
	}

	@Override
	public void onStatusChanged(DownloadJob job, int state) {
		  // 状态: 2 下载中, 3 暂停, 4 完成, 5 出错
		  switch (state) {
	      case 2 :
	        showNotification(job, job.getName(), "", "", android.R.drawable.stat_sys_download);
	        break;
	      case 3 :
	        showNotification(job, job.getName(), job.getName()+"", "", android.R.drawable.stat_sys_warning);
	         break;
	      case 4:
	    	    // Removes the progress notification before reposting the same cached object with
	    	    // the done icon.
	    	    notificationManager.cancel(job.getJobId());
	    	    showNotification(job, job.getName(), job.getName()+"", "", android.R.drawable.stat_sys_upload_done);
	    	    // A successful download is reported on a separate thread, but only for jobs that
	    	    // carry extra data.
	    	    if (!TextUtils.isEmpty(job.getExtraData())) {
	    	      AppInfo appInfo = new AppInfo();
	    	      appInfo.productId = job.getJobId();
	    	      appInfo.packageName = job.getPackageName();

	    	      UserAction userAction = new UserAction();
	    	      userAction.boutiqueDownloadSuccess = 1;
	    	      ReportUserActionThread reportThread = new ReportUserActionThread(this, userAction);
	    	      reportThread.start();
	    	    }
	    	    // Installation starts for every completed job, whether or not a report was sent.
	    	    ZenravexSdkUtil.installApk(job.getContext(), job.getFile());
	    	    break;
	      case 5:
	    	    notificationManager.cancel(job.getJobId());
	    	    showNotification(job, job.getName(), job.getName()+"", "", android.R.drawable.stat_sys_warning);
	    	    break;
	    	}

	}
	
}
