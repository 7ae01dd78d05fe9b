/*
 * Loads network images off the UI thread and caches them twice: in memory as soft references keyed
 * by URL, and on disk through CacheDirectory. getBitmap answers at once from memory or returns
 * null after queuing one background load per URL on TaskExecutor. The worker reads the cache file
 * or downloads and stores it, decodes a downsampled bitmap and publishes it under the bitmaps
 * lock, so a later getBitmap call for the same URL finds it. Callers must call getBitmap again to
 * pick up the loaded image.
 */
package com.zenravex.sdk.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.zenravex.sdk.adapter.ImageDownloadTask;
import com.zenravex.sdk.task.TaskExecutor;
import com.zenravex.sdk.util.CacheDirectory;
import com.zenravex.sdk.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 异步加载网络图片：内存缓存 + CacheDirectory 文件缓存
 * getBitmap 在图片未加载好时返回 null 并在后台加载，之后的调用从内存缓存中取
 */
public class BitmapLoader {
	private static String TAG = BitmapLoader.class.getSimpleName();
	/**
	 * URL to SoftReference of Bitmap; the collector may clear entries under memory pressure, and a
	 * cleared or recycled entry triggers a fresh load. Guarded by its own monitor, which also
	 * covers loading.
	 */
	private Map bitmaps = new HashMap();
	/**
	 * URLs with a load in flight; add returning false stops a second task for the same URL.
	 */
	private Set loading = new HashSet();
	/**
	 * Last size passed to getBitmap, read only by getLayoutParams.
	 */
	private int size;

	/**
	 * @param url 图片地址
	 * @param size 图片边长（像素）
	 * @param position 列表位置
	 * @param what 消息标识
	 * @return 已加载的图片，未加载好时返回 null
	 */
	public Bitmap getBitmap(final String url, final int size, int position, int what) {
		this.size = size;
		synchronized (bitmaps) {
			SoftReference ref = (SoftReference) bitmaps.get(url);
			Bitmap bitmap = ref == null ? null : (Bitmap) ref.get();
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			}
			// The URL is removed again whether or not decoding succeeded, so a failed load is
			// retried on the next getBitmap call.
			if (loading.add(url)) {
				TaskExecutor.getInstance().execute(new Runnable() {
					public void run() {
						Bitmap bm = loadBitmap(url, size);
						synchronized (bitmaps) {
							if (bm != null) {
								bitmaps.put(url, new SoftReference(bm));
							}
							loading.remove(url);
						}
					}
				});
			}
		}
		return null;
	}

	/**
	 * 图片未加载好时占位视图的布局参数（边长与图片相同）
	 */
	public ViewGroup.LayoutParams getLayoutParams() {
		return new Gallery.LayoutParams(size, size);
	}

	public void removeHandler(BitmapHandler handler, int what) {
		handler.removeMessages(what);
	}

	/**
	 * Returns null on any exception, including download, file and decode errors, after logging it.
	 */
	private Bitmap loadBitmap(String url, int size) {
		try {
			byte[] bytes;
			File file = CacheDirectory.getCacheFile(url);
			if (file != null && file.exists()) {
				bytes = ImageDownloadTask.readStream(new FileInputStream(file));
			} else {
				bytes = ImageDownloadTask.readStream(new URL(url).openStream());
				// Without a cache file the bytes are still decoded; they are just not saved.
				if (file != null) {
					OutputStream out = new FileOutputStream(file);
					out.write(bytes);
					out.close();
				}
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass reads only the dimensions, so no pixel memory is allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			int sample = 1;
			// Doubles the sample while both halved sides stay at least size. Example: 800x600 with
			// size 100 goes 1, 2, 4 and stops because 600/8 is 75, giving 200x150. A size of zero
			// or less keeps sample 1.
			while (size > 0 && options.outWidth / (sample * 2) >= size
					&& options.outHeight / (sample * 2) >= size) {
				sample *= 2;
			}
			// Fresh options, so inJustDecodeBounds is off and real pixels are decoded.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		} catch (Exception e) {
			LogUtil.log(TAG, "load " + url + " failed", e);
			return null;
		}
	}
}
