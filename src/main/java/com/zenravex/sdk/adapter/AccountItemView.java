/*
 * Builds one account row in code: a horizontal inner layout holding a label that takes the spare
 * width and a delete icon at the right, placed inside this view, whose background is a color
 * selector. AccountAdapter reads label and deleteIcon directly after construction, so buildLayout
 * must have run before they are used.
 */
package com.zenravex.sdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

class AccountItemView extends LinearLayout {
	final AccountAdapter owner;
	TextView label;
	ImageView deleteIcon;

	public AccountItemView(AccountAdapter accountAdapter, Context context) {
		super(context);
		this.owner = accountAdapter;

		buildLayout(context);
	}

	public void buildLayout(Context context) {
		LinearLayout rootView = new LinearLayout(context);
		rootView.setOrientation(LinearLayout.HORIZONTAL);
		rootView.setGravity(Gravity.CENTER_VERTICAL);

		label = new TextView(context);
		label.setTextSize(16f);

		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are given in dp and converted to pixels for the device density.
		labelParams.leftMargin = DensityUtil.dpToPx(context, 5);
		labelParams.topMargin = DensityUtil.dpToPx(context, 5);
		labelParams.bottomMargin = DensityUtil.dpToPx(context, 5);
		// Weight 1 with MATCH_PARENT width makes the label give up exactly the icon's width, so
		// the icon stays on screen at the right.
		labelParams.weight = 1f;

		rootView.addView(label, labelParams);
		deleteIcon = new ImageView(context);
		deleteIcon.setBackgroundDrawable(BitmapCache
				.getInstance().loadDrawable(context, "login_delete.png"));

		LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		deleteParams.rightMargin = DensityUtil.dpToPx(context, 13);

		rootView.addView(deleteIcon, deleteParams);
		setGravity(Gravity.CENTER_VERTICAL);
		// The background comes from a selector built by BitmapCache from two packed color ints.
		setBackgroundDrawable(BitmapCache.getInstance().createColorSelector(
				-5395027, -592138));
		addView(rootView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

}
