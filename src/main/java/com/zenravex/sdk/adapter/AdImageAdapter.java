/*
 * Shows one ImageView per image name, asking a BitmapLoader for each bitmap at a fixed size and
 * falling back to a nine-patch placeholder when none is returned. Each request passes the row
 * position and the constant 2, and refresh passes that same 2 with the handler to removeHandler.
 */
package com.zenravex.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenravex.sdk.image.BitmapHandler;
import com.zenravex.sdk.image.BitmapLoader;
import com.zenravex.sdk.util.BitmapCache;

public class AdImageAdapter extends BaseAdapter {

	private Context context;
	private String[] names;
	private BitmapLoader imageLoader;
	private int size;
	private BitmapHandler loadCallback;

	public AdImageAdapter(Context context, String[] names, BitmapLoader imageLoader, int size,
			BitmapHandler loadCallback) {
		this.context = context;
		this.names = names;
		this.imageLoader = imageLoader;
		this.size = size;
		this.loadCallback = loadCallback;
	}

	public void refresh() {
		// Passes the handler given at construction, with the same 2 used for every getBitmap call.
		this.imageLoader.removeHandler(this.loadCallback, 2);
	}

	public int getCount() {
		return this.names.length;
	}

	public Object getItem(int position) {
		return this.names[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(this.context);
		} else {
			imageView = (ImageView) convertView;
		}

		// A null result takes the placeholder branch.
		Bitmap img = this.imageLoader.getBitmap(this.names[position],
				this.size, position, 2);
		if (img != null) {
			imageView.setImageBitmap(img);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			// Only the placeholder branch resets layout params from the loader; the bitmap branch
			// keeps whatever params a recycled view already had.
			imageView
					.setLayoutParams(this.imageLoader.getLayoutParams());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setBackgroundDrawable(BitmapCache.getInstance()
					.loadNinePatch(this.context, "cmge_default_ad.9.png"));
		}
		return imageView;
	}

}
