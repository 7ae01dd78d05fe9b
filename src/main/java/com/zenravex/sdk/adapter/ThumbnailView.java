/*
 * Builds one thumbnail cell in code: a vertical layout centered in this view, holding a 70 by 70
 * dp image that starts as the default background picture, with a black title below it.
 * ThumbnailAdapter sets the title text and the tag, and the image is replaced from the cache or by
 * ImageDownloadTask.
 */
package com.zenravex.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

public class ThumbnailView extends LinearLayout {
	final ThumbnailAdapter owner;
	public ImageView thumbnail;
	public TextView title;

	public ThumbnailView(ThumbnailAdapter thumbnailAdapter, Context context) {
		super(context);
		this.owner = thumbnailAdapter;
		buildLayout();
	}

	@SuppressLint("NewApi")
	private void buildLayout() {

		// Child views use the adapter's context, read through owner, not the constructor's
		// argument; owner is assigned before buildLayout is called, so this read is valid.
		LinearLayout itemLayout = new LinearLayout(owner.context);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		addView(itemLayout, params);

		thumbnail = new ImageView(owner.context);
		thumbnail.setImageDrawable(BitmapCache
				.getInstance().loadDrawable(owner.context, "default_backgroud.png"));

		// The image box is a fixed 70 dp square, so downloaded images of any size are scaled into
		// the same box by the ImageView's default scale type.
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(
						owner.context, 70), DensityUtil.dpToPx(owner.context,
						70));
		logoParams.gravity = Gravity.CENTER;
		itemLayout.addView(thumbnail, logoParams);

		title = new TextView(owner.context);
		title.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelParams.topMargin = DensityUtil.dpToPx(
				owner.context, 5);
		labelParams.gravity = Gravity.CENTER;
		itemLayout.addView(title, labelParams);
	}
}
