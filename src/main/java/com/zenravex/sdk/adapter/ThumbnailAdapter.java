/*
 * Feeds rows of Menu entries, each shown as a ThumbnailView with its title and an image keyed by
 * imgHDUrl. A cached file for the url is decoded directly; otherwise an ImageDownloadTask
 * downloads the image, writes it to that cache file and sets it only if the view's tag still
 * equals the url.
 */
package com.zenravex.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenravex.sdk.model.Menu;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.CacheDirectory;

import java.io.File;
import java.util.List;

public class ThumbnailAdapter extends BaseAdapter {

	Context context;
	private List items;

	public ThumbnailAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThumbnailView itemView;
		if (convertView == null) {
			itemView = new ThumbnailView(this, context);
		} else {
			itemView = (ThumbnailView) convertView;
		}

		String title = ((Menu) items.get(position)).title;
		itemView.title.setText(title);
		String url = ((Menu) items.get(position)).imgHDUrl;
		// The tag records which url this view now shows; ImageDownloadTask compares against it
		// before setting a downloaded bitmap.
		itemView.setTag(url);
		File bitmapFile = CacheDirectory
				.getCacheFile(url);
		// When getCacheFile returns null, the download path is taken.
		if (bitmapFile != null && bitmapFile.exists()) {
			itemView.thumbnail
					.setImageBitmap(BitmapCache.getInstance()
							.loadBitmapFromFile(context,
									bitmapFile.getPath()));
		} else {
			/* 如果pic不存在，执行异步加载任务 */
			ImageDownloadTask task = new ImageDownloadTask(this, context,
					url, itemView);
			// A recycled view can have several tasks in flight; only the one for the url in its tag
			// sets its image.
			task.execute(new Void[0]);
		}
		return itemView;
	}

}
