/*
 * Holds one download's URL, target file, size, progress and state, and drives its lifecycle. start
 * either hands over to a matching job already known to DownloadManager or registers this one and
 * submits a DownloadTask. State changes pass through setState, which notifies every listener,
 * writes a DownloadRecord to the manager's store and, in mode 1, asks the manager to refresh. Jobs
 * are equal when URL and file are equal, which is how duplicates are found.
 */
package com.zenravex.sdk.download;

import android.content.Context;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class DownloadJob {

	  private String url;
	  private File file;
	  int priority;
	  // 状态: 0 初始, 1 排队, 2 下载中, 3 暂停, 4 完成, 5 出错, 6 取消
	  int state;
	  private int jobId;
	  private String name;
	  private byte[] payload;
	  long downloaded;
	  private long totalBytes;
	  private String info;
	  // 模式为1时显示通知并保存到数据库
	  int mode = 2;
	  HttpClient client = null;
	  HttpGet request = null;
	  HttpResponse response = null;
	  DownloadManager manager;
	  private DownloadTask task;
	  private String label;
	  private Object tag;
	  /**
	   * -1 means not yet computed; getPercent fills it lazily and updateProgress keeps it current.
	   */
	  private int percent = -1;
	  private Context context;
	  /**
	   * A copy-on-write list lets listeners be iterated while another thread adds one without
	   * ConcurrentModificationException.
	   */
	  private List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
	  private String packageName;
	  private String extraData;

	/**
	 * Rebuilds a job from a stored record; mode 1 jobs get the notifier attached so restored
	 * downloads keep their notifications. The later assignment makes info come from the record.
	 */
	public DownloadJob(Context context, DownloadManager manager, DownloadRecord record) {
	    this.context=context;
	    this.url = record.url;
	    this.file = new File(record.file);
	    this.priority = record.priority;
	    this.state = record.state;
	    this.jobId = record.jobId;
	    this.name = record.name;
	    this.payload = record.payload;
	    this.mode = record.mode;
	    this.downloaded = record.downloaded;
	    this.totalBytes = record.totalBytes;
	    this.info = "";
	    this.manager = manager;
	    this.label = record.label;
	    this.packageName = record.packageName;
	    this.extraData = record.extraData;
	    this.info=record.info;
	    if (mode == 1) {
	      addDefaultListener();
	    }
	  }

	  public DownloadJob(Context context, String url, File file, int priority) {
		  this.context=context;
		  this.url= url;
		  this.file= file;
		  this.priority= priority;
		  this.state= 0;
		  this.percent = -1;
		  this.downloaded = 0L;
		  this.totalBytes = -1L;
		  this.info = "";
		  this.manager = DownloadManager.getInstance(context.getApplicationContext());
	}
	  
	  public Context getContext(){
		  return this.context;
	  }
	  

	  
	  /**
	   * Compares exact classes so the shared notifier is attached at most once, even when
	   * setMode(1) is called repeatedly.
	   */
	  private void addDefaultListener() {
	    for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
	      if ((iter.next()).getClass() == DownApkNotifier.class) {
	        return;
	      }
	    }
	    addListener(DownApkNotifier.getInstance(getContext()));
	  }

	  public void setJobId(int jobId) {
	    this.jobId = jobId;
	  }

	  public void setTotalBytes(long totalBytes) {
	    if (totalBytes != 0L) this.totalBytes = totalBytes;
	  }

	  public void addListener(DownloadListener listener) {
	    if (listener != null && !listeners.contains(listener)) listeners.add(listener);
	  }

	  /**
	   * The job is marked queued (1) before its task is handed to the manager.
	   */
	  private void startDownload() {
	    setState(1);
	    this.task = new DownloadTask(this, mode, url, file);
	    this.manager.submit(task);
	  }

	  public void setTag(Object tag) {
	    this.tag = tag;
	  }

	  public void setName(String name) {
	    this.name = name;
	  }

	  public int getJobId() {
	    return jobId;
	  }

	  public void setLabel(String label) {
	    this.label = label;
	  }

	  public void setMode(int mode) {
	    this.mode = mode;
	    if (mode == 1)
	      addDefaultListener();
	  }

	  public void updateProgress(long downloaded) {
	    this.downloaded = downloaded;
	    int lastPercent = this.percent;
	    // Example: 512 of 2048 bytes gives 25. A total of 0 throws ArithmeticException, and an
	    // unknown total of -1 gives a negative percent; listeners are called only when the
	    // whole-number percent changes.
	    this.percent = (int) (downloaded * 100L / getTotalBytes());
	    if (this.percent != lastPercent) {
	      if (listeners.size() > 0) {
	        for (Iterator<DownloadListener> iter = listeners.iterator(); iter.hasNext(); ) {
	          iter.next().onProgress(this);
	        }
	      }
	      if (mode == 1) {
	        manager.notifyChanged();
	      }
	    }
	  }

	  public String getName() {
	    return name;
	  }

	  public void setPackageName(String packageName) {
	    this.packageName = packageName;
	  }

	  public void setState(int state) {
	    // Cancelled (6) is final: no later state is applied. Repeating the current state is
	    // ignored except for 4 and 5, so completion and error reach listeners every time they are
	    // set.
	    if (this.state == 6) return;

	    if ((this.state == state) && (state != 4)
	        && (state != 5))
	    {
	      return;
	    }

	    this.state = state;

	    if (listeners.size() > 0) {
	      for (Iterator<DownloadListener> iter = listeners.iterator(); iter.hasNext(); ) {
	        iter.next().onStatusChanged(this, state);
	      }

	    }

	    // Runs after the listeners; the store only updates an existing row with the same URL and
	    // file, so a job that was never stored writes nothing.
	    manager.getStore().updateRecord(toRecord());

	    if (mode == 1)
	      manager.notifyChanged();
	}

	  public void setPriority(int priority) {
	    this.priority = priority;
	  }

	  public int getMode() {
	    return mode;
	  }

	  public int getState() {
	    return state;
	  }

	  public boolean equals(Object o) {
	    if ((o == null) || (!(o instanceof DownloadJob))) {
	      return false;
	    }
	    return (((DownloadJob) o).url.equals(url)) && (file.equals(((DownloadJob) o).file))
	      ;
	  }

	  public String getUrl() {
	    return url;
	  }

	  public File getFile() {
	    return file;
	  }

	  public String getPackageName() {
	    return packageName;
	  }

	  public int hashCode() {
	    return this.url.hashCode() + this.file.hashCode();
	  }

	  public String getExtraData() {
	    return extraData;
	  }

	  protected DownloadRecord toRecord() {
	    DownloadRecord record = new DownloadRecord();

	    record.jobId = this.jobId;
	    record.name = this.name;
	    record.priority = this.priority;
	    record.url = this.url;
	    record.file = this.file.getAbsolutePath();
	    record.totalBytes = this.totalBytes;
	    record.downloaded = this.downloaded;
	    record.state = this.state;
	    record.info = this.info;
	    record.payload = this.payload;
	    record.mode = this.mode;
	    record.label = this.label;
	    record.packageName = this.packageName;
	    record.extraData = this.extraData;
	    return record;
	  }

	  public void start() {
	    if ((this.file == null) || (this.url == null))
	      return;
	    if (this.file.exists()) {
	      if (mode == 1) {
	        manager.getStore().addJob(this);
	      }
	      setState(4);
	    }
	    else if (manager != null) {
	      // When the manager already has an equal job, that job takes over: a queued or running
	      // one only gains this job's listeners and tag, while a paused, finished or failed one is
	      // forced to state 5 and resumed, which restarts its download.
	      DownloadJob tempJob = manager.findJob(this);

	      if (tempJob != null) {
	        switch (tempJob.getState()) {
			case 1:
			case 2:
				   if (listeners.size() > 0) {
					   for (Iterator<DownloadListener> iter = listeners.iterator(); iter.hasNext();) {
						   tempJob.addListener(iter.next());
					   }
				   }
				   if (tag != null) {
					   tempJob.setTag(tag);
				   }
	          break;
			case 3:
				case 4:
				case 5:
	      	   if (listeners.size() > 0) {
	      		   for (Iterator<DownloadListener> iter = listeners.iterator(); iter.hasNext();) {
	      			   tempJob.addListener(iter.next());
				   }
				}
			    tempJob.state = 5;
	      	    tempJob.setPriority(priority);
	            tempJob.setTag(tag);
	            tempJob.resume();
	       }
	      }
	      else {
	        // In mode 1 the download starts only if the store inserted a new row, so a job already
	        // in the database is not started again here.
	        if (mode == 1) {
	          if (manager.getStore().addJob(this)) {
	            startDownload();
	          }
	        }
	        else {
	          manager.addJob(this);
	          startDownload();
	        }
	      }
	    }
	  }

	  public void resume() {
	    // Idle or cancelled jobs go back through start, paused or failed ones restart directly,
	    // and a finished job is reported again if its file exists or downloaded again if not. The
	    // state field is written directly because setState ignores every change once the job is
	    // cancelled.
	    switch (this.state) {
		case 0:
	    case 6:
	      this.state = 0;
	      start();
	      break;
		case 3:
		case 5:
	      this.state = 0;
	      startDownload();
	      break;
		case 4:
	      if (this.file.exists())
	        setState(4);
	      else {
	        if (this.client != null) {
	          this.client.getConnectionManager().shutdown();
	        }
	        this.state = 0;
	        startDownload();
	      }
	    }
	  }

	  /**
	   * A queued task is withdrawn from the manager and a running transfer has its connection shut
	   * down; either way the job then moves to paused (3).
	   */
	  public void pause() {
	    switch (this.state) {
	    	case 1:
	    		manager.cancelTask(task);
	      break;
		case 2:
	      if (this.client != null)
	        this.client.getConnectionManager().shutdown();
	    }
	    setState(3);
	}

	  public void cancel() {
	    switch (this.state) {
		case 1:
	      manager.cancelTask(this.task);
	      break;
		case 2:
	      if (this.client != null)
	        this.client.getConnectionManager().shutdown();
	    }
	    this.manager.removeJob(this);
	    setState(6);
	  }

	  public long getTotalBytes() {
	    // Reads the content length from the HTTP response only while the size is still unknown.
	    if ((this.totalBytes == -1L) && (this.response != null)) {
	      setTotalBytes(this.response.getEntity().getContentLength());
	    }
	    return this.totalBytes;
	  }

	  public int getPercent() {
	    // Computed once while unset; negative results, for example from an unknown total, are
	    // reported as 0.
	    if (this.percent == -1) {
	      if (this.totalBytes == -1L) {
	        this.totalBytes = getTotalBytes();
	      }
	      this.percent = (int) (100L * this.downloaded / this.totalBytes);
	    }
	    return this.percent < 0 ? 0 : this.percent;
	  }

	  public String toString() {
	    return "DownloadJob [" + "name=" + name + "]";
	  }
}
