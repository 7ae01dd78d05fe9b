/*
 * Builds one amount row in code: a padded RelativeLayout with white amount text on the left and a
 * selection icon on the right, starting with the unselected image. setAmount appends the yuan sign
 * to the given text, and setIcon replaces the icon background with any image name loaded through
 * BitmapCache.
 */
package com.zenravex.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

public class AmountItemView extends LinearLayout {

	final AmountAdapter owner;
	public TextView amountText;
	public ImageView selectIcon;
	public Context context;

	public AmountItemView(AmountAdapter amountAdapter, Context context) {
		super(context);
		this.owner = amountAdapter;
		// The context is stored before buildLayout runs because buildLayout reads this field
		// instead of taking a parameter.
		this.context = context;
		buildLayout();
	}

	@SuppressLint("NewApi")
	public void buildLayout() {
		RelativeLayout rootView = new RelativeLayout(context);
		// Padding is 10 dp on every side, converted to pixels for the device.
		rootView.setPadding(DensityUtil.dpToPx(context,
				10), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(
				context, 10), DensityUtil.dpToPx(context, 10));

		addView(rootView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		amountText = new TextView(context);
		amountText.setTextColor(Color.WHITE);

		RelativeLayout.LayoutParams amountParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		amountParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rootView.addView(amountText, amountParams);

		selectIcon = new ImageView(context);
		selectIcon.setBackgroundDrawable(BitmapCache
				.getInstance().loadDrawable(context, "charge_money_unselect.png"));

		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rootView.addView(selectIcon, iconParams);
	}

	public void setAmount(String amount) {
		// Example: "50" is shown as "50元"; no formatting or rounding is applied.
		amountText.setText(amount + "元");
	}

	public void setIcon(String path) {

		// The path is a file name resolved by BitmapCache.loadDrawable, like the initial
		// charge_money_unselect.png.
		selectIcon.setBackgroundDrawable(BitmapCache.getInstance()
				.loadDrawable(context, path));
	}

}
