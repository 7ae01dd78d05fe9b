/*
 * Drives one downloadable-app entry: clicks are dispatched by view id to launch, install,
 * download, resume or delete the app, share it, or toggle the description length. Download state
 * lives in downloadTask, with idleLayout and progressLayout showing which side is active.
 * DeleteConfirmListener and ReportDownloadTask reach these fields through their owner. Each new
 * DownloadJob reports back to this view, which passes progress and completion to handler as
 * messages 1 and 2.
 */
package com.zenravex.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravex.sdk.adapter.AdImageAdapter;
import com.zenravex.sdk.download.DownloadJob;
import com.zenravex.sdk.download.DownloadListener;
import com.zenravex.sdk.model.AppInfo;
import com.zenravex.sdk.task.TaskExecutor;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.CacheDirectory;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

import java.io.File;

public class DownloadItemView extends LinearLayout implements View.OnClickListener,DownloadListener{
	private static String TAG = DownloadItemView.class.getSimpleName();
	private AppInfo appInfo;
	DownloadJob downloadTask;
	Context context;

	LinearLayout idleLayout;
	LinearLayout progressLayout;

	private TextView descriptionText;
	private ImageButton expandButton;
	private ProgressBar downloadBar;
	private ProgressBar installBar;
	private TextView statusText;
	private ImageView installIcon;
	private OnClickListener clickHandler;
	private Handler handler;
	private Gallery gallery;

	/**
	 * Acts only once a gallery with an adapter exists; the adapter must be an AdImageAdapter.
	 */
	public void refreshGallery() {
		if (gallery != null&&gallery.getAdapter()!=null) {
			((AdImageAdapter) gallery.getAdapter()).refresh();
		}
		
	}

	protected DownloadItemView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * A null APK file means there is nowhere to save, so the item returns to idle and a toast says
	 * no SD card is mounted.
	 */
	private void startDownload(AppInfo ai) {
		File file = CacheDirectory.getApkFile(ai, ai.iconUrl);
		if(file == null){
			idleLayout.setVisibility(VISIBLE);
			progressLayout.setVisibility(GONE);
			ZenravexSdkUtil.showToast(getContext(), "您手机没有挂载SDcard，没法保存下载内容！\n如果您手机正在连接着USB，可以试试断开USB连接，然后重新下载！");
			return;
		}
			LogUtil.log(TAG, "APKFile path"+file.getAbsolutePath());
			// The job fetches ai.iconUrl into that file and replaces downloadTask, so later clicks
			// act on this job.
			DownloadJob job = new DownloadJob(context, ai.iconUrl,file, 1);
			job.addListener(this);
			job.setJobId(ai.productId);
			job.setMode(1);
			job.setName(ai.productName);
			job.setLabel(ai.downloadUrl);
			job.setPackageName(ai.packageName);
			job.start();
			downloadTask=job;
			TaskExecutor.getInstance().execute(new ReportDownloadTask(this));
	}

	/**
	 * true shows the download bar at percent and hides the install bar; false does the reverse.
	 */
	private void updateProgress(boolean isDown,int percent) {
		if(isDown){
			downloadBar.setVisibility(VISIBLE);
			downloadBar.setProgress(percent);
			installBar.setVisibility(GONE);
		}else{
			downloadBar.setVisibility(GONE);
			installBar.setProgress(percent);
			installBar.setVisibility(VISIBLE);
		}
	}
	@Override
	public void onStatusChanged(DownloadJob ref, int state) {
		// Only state 4 is passed on, as message 2 with the job.
		if (state == 4)
			handler.obtainMessage(2,ref).sendToTarget();
	}
	@Override
	public void onProgress(DownloadJob ref) {
		// Every progress callback becomes message 1 carrying the job.
		handler.obtainMessage(1, ref).sendToTarget();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 15:
			if (clickHandler != null) {
				clickHandler.onClick(v);
			}
			break;

		case 50://下载或安装
			// Order matters: an installed package is launched, an already downloaded APK is
			// installed, and only then is a download started or resumed.
			boolean isInstalled = appInfo != null && ZenravexSdkUtil.isPackageInstalled(context, appInfo.packageName);
			if(isInstalled){
				ZenravexSdkUtil.launchApp(context, appInfo.packageName);
			}else if(CacheDirectory.isApkFile(CacheDirectory.getApkFile(appInfo, appInfo.iconUrl))){
				ZenravexSdkUtil.installApk(context, CacheDirectory.getApkFile(appInfo, appInfo.iconUrl));
			}else{
				idleLayout.setVisibility(GONE);
				progressLayout.setVisibility(VISIBLE);
				// An existing job is handled by state: 3 or 5 resume, 4 installs if the APK exists
				// or else downloads again, and 6 downloads again. Any other state only swaps the
				// layouts. A state 5 job at 40 percent resumes with the bar at 40.
				if (downloadTask!=null) {	
					int state = downloadTask.getState();
					switch(state){
					case 3:
					case 5:
						downloadTask.resume();
						updateProgress(true, downloadTask.getPercent());
						break;
					case 4:
						if(CacheDirectory.isApkFile(CacheDirectory.getApkFile(appInfo, appInfo.iconUrl))){
							statusText.setText("点击安装");
							installIcon.setVisibility(View.GONE);
							ZenravexSdkUtil.installApk(context, CacheDirectory.getApkFile(appInfo, appInfo.iconUrl));
						}else{
							startDownload(appInfo);
							// startDownload has just replaced downloadTask, so this percent is the
							// new job's unless no file could be obtained.
							updateProgress(true, downloadTask.getPercent());
						}
						break;
					case 6:
						startDownload(appInfo);
						updateProgress(true, downloadTask.getPercent());
						break;
					}
				}else{
					startDownload(appInfo);
					updateProgress(true, 0);
				}
			}	
			break;
		case 52:
			new AlertDialog.Builder(context).setTitle("提示").setMessage("您确定删除该下载？")
			.setPositiveButton("确定", new DeleteConfirmListener(this ))
			.setNegativeButton("取消", new DeleteCancelListener(this )).create().show();
			break;
			
		case 30:
			ZenravexSdkUtil.showToast(context, "感谢您对【" + appInfo.productName + "】支持！");
			break;
		case 31:
			Intent intent = new Intent(Intent.ACTION_SEND); 
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(Intent.EXTRA_TEXT,"HI，我正在玩" + appInfo.productName + "，强烈推荐你也一起来玩哦！高品质游戏尽在示例乐园!" +appInfo.iconUrl ); 
			intent.putExtra(Intent.EXTRA_SUBJECT, "标题"); 
			intent.setType("text/*");
			context.startActivity(Intent.createChooser(intent, "分享"));
			break;
		// Id 16 falls through to 17, so both toggle the description.
		case 16:
			System.out.println("16");
			// falls through
		case 17:
			expand();
			break;
		}
	}
	private void expand() {
		System.out.println("17");
		// The tag records the current state: less becomes more with unlimited lines, and more
		// becomes less with four; a null or empty tag leaves the text unchanged.
		String tag = (String) descriptionText.getTag();
		if (!TextUtils.isEmpty(tag)) {// 初始化
			if ("less".equals(tag)) {// 需要显示完全
				descriptionText.setTag("more");
				descriptionText.setMaxLines(Integer.MAX_VALUE);
				expandButton.setBackgroundDrawable(BitmapCache.getInstance()
						.loadDrawable(context, "jiantou_less.png"));
			} else if ("more".equals(tag)) {// 需要收缩
				descriptionText.setTag("less");
				descriptionText.setMaxLines(4);
				expandButton.setBackgroundDrawable(BitmapCache.getInstance()
						.loadDrawable(context, "jiantou_more.png"));
			}
		}
	}
}
