/*
 * Process-wide singleton that owns the job store and a fixed pool of two worker threads. At most
 * two DownloadTasks run at once, and the rest wait in the pool's queue, where cancelTask can still
 * remove them. Job lookups and changes go through DownloadJobStore, which is given this manager
 * when it is built.
 */
package com.zenravex.sdk.download;

import android.content.Context;
import android.database.DataSetObservable;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 下载管理（不是 android.app.DownloadManager）
 * 持有下载任务存储和执行下载的线程池；notifyChanged 通知注册的界面列表（DataSetObserver）
 */
public class DownloadManager extends DataSetObservable {

	private static DownloadManager instance;
	private DownloadJobStore store;
	private ThreadPoolExecutor executor;

	private DownloadManager(Context context) {
		executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(2);
		store = new DownloadJobStore(context, this);
	}

	public synchronized static DownloadManager getInstance(Context context) {
		if (instance == null)
			instance = new DownloadManager(context.getApplicationContext());

		return instance;
	}

	public List getJobs() {
		return store.getJobs();
	}

	public DownloadJobStore getStore() {
		return store;
	}

	public void submit(DownloadTask task) {
		executor.execute(task);
	}

	/**
	 * 取消还在排队的任务
	 */
	public void cancelTask(DownloadTask task) {
		// remove only succeeds while the task is still queued; a task that is already running is
		// not stopped here.
		executor.remove(task);
	}

	public DownloadJob findJob(DownloadJob job) {
		for (Iterator iter = store.getJobs().iterator(); iter.hasNext(); ) {
			DownloadJob tempJob = (DownloadJob) iter.next();
			// Matches by DownloadJob.equals and returns the stored instance, not the argument; the
			// result is null when no job matches.
			if (tempJob.equals(job)) {
				return tempJob;
			}
		}
		return null;
	}

	public void addJob(DownloadJob job) {
		store.addJob(job);
	}

	public void removeJob(DownloadJob job) {
		store.removeJob(job);
	}
}
