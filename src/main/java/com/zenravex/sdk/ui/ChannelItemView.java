/*
 * Builds one card-type entry: a centered, nine-patch-backed LinearLayout holding a single gray,
 * single-line marquee label. Its text and color are set from outside, and ChannelSelectListener
 * recolors it to mark the chosen entry.
 */
package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

/**
 * 充值项 view
 * 
 */
@SuppressLint("NewApi")
class ChannelItemView extends LinearLayout {
	private TextView label;
	private Context context;

	public ChannelItemView(CardChargeLayout host, Context context) {
		super(context);
		// Must be assigned before setupViews runs, because the background image is loaded through
		// host.context.
		this.host = host;
		this.context = context;
		this.setupViews();
	}

	final CardChargeLayout host;

	private void setupViews() {
		this.setGravity(Gravity.CENTER);
		this.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(
				host.context, "car_type.9.png"));
		this.label = new TextView(context);
		// Gray is the unselected color; ChannelSelectListener restores this same value when
		// another entry is clicked.
		this.label.setTextColor(0xff999999);
		this.label.setTextSize(16.0f);
		this.label.setEllipsize(TextUtils.TruncateAt.MARQUEE);

		this.label.setSingleLine(true);
		this.label.setMarqueeRepeatLimit(6);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(DensityUtil.dp(context, 10),
				DensityUtil.dp(context, 10), DensityUtil.dp(context, 10),
				DensityUtil.dp(context, 10));
		addView(this.label, params);
	}

	public void setLabelColor(int color) {
		label.setTextColor(color);
	}

	public void setLabelText(String text) {
		this.label.setText(text);
	}

}
