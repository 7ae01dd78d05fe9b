package com.zenravex.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.CacheDirectory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads one thumbnail off the UI thread, then on the UI thread shows it in holder and writes
 * it to the cache file for its url.
 */
@SuppressLint("NewApi")
public class ImageDownloadTask extends AsyncTask {

	final ThumbnailAdapter owner;

	private String url;
	private ThumbnailView holder;
	private Context context;

	public ImageDownloadTask(ThumbnailAdapter thumbnailAdapter, Context context, String url,
			ThumbnailView itemView) {
		this.owner = thumbnailAdapter;
		this.context = context;
		this.url = url;
		this.holder = itemView;
	}

	protected InputStream openStream(Void... params) {
		// The image is read here, off the UI thread; onPostExecute only gets its bytes.
		try {
			return new ByteArrayInputStream(readStream(ApiClient.getInstance(context).openUrlStream(url)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void saveBitmap(Bitmap bitmap, File file) throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(file));
		try {
			// PNG is lossless, so the quality value 80 has no effect on the saved file.
			bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);

			bos.flush();
		} finally {
			bos.close();
		}
	}

	protected void applyStream(InputStream result) {
		super.onPostExecute(result);
		Bitmap bm = null;
		// Locking on the view keeps two tasks for the same recycled view from setting its image at
		// once.
		synchronized (holder) {
			try {
				File bitmapFile = CacheDirectory
						.getCacheFile(url);
				// A failure here, such as a null stream, is only printed; after it or undecodable
				// bytes the view keeps its old image and nothing is cached.
				byte[] bytes = readStream(result);
				bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				if (bm != null) {
					// A view reused for another url since this download began keeps that url's image.
					if (url.equals(holder.getTag())) {
						holder.thumbnail.setImageBitmap(bm);
					}
					saveBitmap(bm, bitmapFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Reads the stream to its end in 1024-byte chunks and closes it; the whole image is held in
	 * memory.
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			while ((len = inStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
			outputStream.close();
		} finally {
			inStream.close();
		}
		return outputStream.toByteArray();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return openStream((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyStream((InputStream) result);
	}

}
