/*
 * Fetches a URL with the client from NetworkUtil and streams the body into a file under the
 * external storage root, reporting progress through the MessageSender. A successful call leaves
 * the file for getDownloadedFile. Every failure ends in a single -1 report carrying the exception
 * text.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.zenravex.sdk.util.NetworkUtil;
import com.zenravex.sdkall.frame.MessageSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Downloads a file to external storage. Reports through the sender: 0 = max (content length),
 * 1 = bytes so far, 2 = done, -1 = error (Bundle "error").
 */
public class ApkDownloader {
	private MessageSender sender;
	private File downloadedFile;

	public ApkDownloader(MessageSender sender) {
		this.sender = sender;
	}

	/** 0 when the file was fetched, -1 on failure. */
	public int download(Context context, String url, String dir, String fileName) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			HttpResponse response = NetworkUtil.createHttpClient(context).execute(new HttpGet(url));
			int code = response.getStatusLine().getStatusCode();
			// Any status but 200 is thrown, so it takes the same -1 path as network and file
			// errors.
			if (code != 200) {
				throw new IOException("HTTP " + code);
			}
			HttpEntity entity = response.getEntity();
			// getContentLength is negative when the server gives no length.
			sender.send(0, (int) entity.getContentLength());

			File folder = new File(Environment.getExternalStorageDirectory(), dir);
			// Its result is not checked; a folder that cannot be made shows up as an exception
			// when the file is opened below.
			folder.mkdirs();
			File file = new File(folder, fileName);
			is = entity.getContent();
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int total = 0;
			int len;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// One report per read with the running total; a 10000-byte body read in full
				// 4096-byte chunks sends 4096, 8192, 10000.
				sender.send(1, total);
			}
			fos.close();
			// Set only after close succeeds; on failure the field keeps whatever an earlier call
			// left.
			downloadedFile = file;
			sender.send(2, total);
			return 0;
		} catch (Exception e) {
			Bundle data = new Bundle();
			data.putString("error", e.toString());
			sender.send(-1, 0, data);
			return -1;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public File getDownloadedFile() {
		return downloadedFile;
	}
}
