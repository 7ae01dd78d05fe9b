/*
 * Runs on DownloadManager's pool. It checks that the job is still queued, opens an HttpClient and
 * sends one GET, with a Range header when resuming. It streams the body into the temp file while
 * reporting progress, then renames the file. It sets job states 2 while transferring, 4 on success
 * and 5 on error, and it stores the client, request and response on the job while the download
 * runs.
 */
package com.zenravex.sdk.download;

import com.zenravex.sdk.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 执行一个下载任务：先写入临时文件（file + ".tmp"），完成后改名为 file，
 * 因为 DownloadJob.start 把已存在的 file 当作已下载完成。
 * 断点续传：临时文件长度与 job.downloaded 一致时带 Range 头继续下载。
 */
public class DownloadTask implements Runnable {
	private static String TAG = DownloadTask.class.getSimpleName();
	private DownloadJob job;
	private int mode;
	private String url;
	private File file;

	public DownloadTask(DownloadJob job, int mode, String url, File file) {
		this.job = job;
		this.mode = mode;
		this.url = url;
		this.file = file;
	}

	@Override
	public void run() {
		// 排队期间已被暂停或取消
		if (job.getState() != 1) {
			return;
		}
		HttpClient client = NetworkUtils.createHttpClient(job.getContext());
		if (client == null) {
			// 没有网络
			job.setState(5);
			return;
		}
		File tempFile = new File(file.getPath() + ".tmp");
		long downloaded = job.downloaded;
		// Resumes only when the temp file is exactly as long as the recorded progress; e.g.
		// downloaded 5000 with a 5000-byte .tmp sends bytes=5000-. A missing file or any mismatch
		// restarts from zero.
		if (downloaded <= 0 || NetworkUtils.getFileLength(tempFile) != downloaded) {
			downloaded = 0L;
			NetworkUtils.deleteFile(tempFile);
		}
		FileOutputStream out = null;
		InputStream in = null;
		try {
			HttpGet request = new HttpGet(url);
			if (downloaded > 0) {
				request.addHeader("Range", "bytes=" + downloaded + "-");
			}
			// Set before execute so the request can be reached through the job while execute
			// blocks.
			job.client = client;
			job.request = request;
			job.setState(2);

			HttpResponse response = client.execute(request);
			job.response = response;
			int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				// 服务器不支持续传，从头下载
				downloaded = 0L;
			} else if (status != HttpStatus.SC_PARTIAL_CONTENT) {
				// Any other status, e.g. 416 for a bad range, ends as an error, and the partial
				// temp file is kept.
				LogUtil.log(TAG, "http status " + status + " " + url);
				job.setState(5);
				return;
			}
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			// A Content-Length of -1 means unknown, so the total is left unchanged. On 206 the
			// length covers only the remaining part, hence the offset is added, e.g. 5000 + 15000
			// = 20000.
			if (length >= 0) {
				job.setTotalBytes(downloaded + length);
			}
			if (!NetworkUtils.ensureParentDirectory(tempFile)) {
				job.setState(5);
				return;
			}
			// Appends only when resuming; a 200 reset downloaded to 0 above, so the file is
			// overwritten.
			out = new FileOutputStream(tempFile, downloaded > 0);
			in = entity.getContent();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				downloaded += len;
				job.updateProgress(downloaded);
			}
			// Closed before the rename and set to null so that finally does not close it a second
			// time.
			out.close();
			out = null;
			if (!tempFile.renameTo(file)) {
				LogUtil.log(TAG, "rename failed " + file.getAbsolutePath());
				job.setState(5);
				return;
			}
			job.setState(4);
		} catch (Exception e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
			// 暂停或取消时连接被关闭，不算出错
			if (job.getState() == 2) {
				job.setState(5);
			}
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			// Runs on every path that reaches the try block, including its early returns, and
			// releases this client's connections.
			client.getConnectionManager().shutdown();
		}
	}
}
