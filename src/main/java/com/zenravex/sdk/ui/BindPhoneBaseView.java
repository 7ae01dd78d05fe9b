/*
 * Builds a full-screen white vertical panel. The panel has a grey header bar with a centred logo
 * and a back image, then a divider image, then a ScrollView that holds contentLayout, the
 * vertical, horizontally centred area for the panel's rows. The constructor builds nothing, so
 * initView must run before contentLayout is non-null. A click on the back image reaches onClick,
 * which logs the view id and forwards the click to the listener stored by setClickListener.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

public abstract class BindPhoneBaseView extends LinearLayout implements View.OnClickListener {
	/**
	 * Used only as the log tag in onClick.
	 */
	private static String TAG = BindPhoneBaseView.class.getSimpleName();
	/**
	 * Gets each click that onClick receives. It may be null, and then clicks are only logged.
	 */
	protected View.OnClickListener clickListener;
	/**
	 * Package-visible and null until initView creates it inside the ScrollView.
	 */
	LinearLayout contentLayout;
	
	public BindPhoneBaseView(Context context) {
		super(context);
	}
	
	/**
	 * Children are appended to this vertical LinearLayout in order: header, divider, then
	 * ScrollView. That append order is what stacks them top to bottom.
	 */
	protected void initView(Context context) {
		
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(Color.WHITE);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		RelativeLayout rl1 = new RelativeLayout(context);
		rl1.setPadding(0, DensityUtil.dp(context, 10), 0, DensityUtil.dp(context, 10));
		LinearLayout logoLayout = new LinearLayout(context);
		logoLayout.setGravity(Gravity.CENTER);
		logoLayout.setPadding(0, DensityUtil.dp(context, 5), 0, DensityUtil.dp(context, 5));
		// Fixed id 2 on the header bar; nothing in this class looks it up.
		rl1.setId(2);
		rl1.setBackgroundColor(0xFFEFEFEF);
		RelativeLayout.LayoutParams rlp0 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// rl1 is added to this LinearLayout, not to a RelativeLayout, so only the width and height
		// of rlp0 take effect. The header ends up on top because it is added first.
		rlp0.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		addView(rl1, rlp0);
		LinearLayout mzlayout = new LinearLayout(context);
		mzlayout.setGravity(Gravity.CENTER);
		ImageView logoView= new ImageView(context);
		logoView.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "mx_logo_sydarix.png"));
		mzlayout.addView(logoView,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		logoLayout.addView(mzlayout);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The logo is centred in the header while the back image is pinned to its left edge, so
		// both share the same bar.
		rlp1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		rl1.addView(logoLayout, rlp1);

		ImageView titlebackView = new ImageView(context);
		RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		Drawable src_d = BitmapCache.createImageSelector(context, "fanhui2_03.png", "fanhui_03.png", false);
		titlebackView.setImageDrawable(src_d);
		blp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		blp.leftMargin = DensityUtil.dp(context, 15);
		blp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Listeners can tell the back image apart by id 10001, which is also the id onClick logs.
		titlebackView.setId(10001);
		titlebackView.setOnClickListener(this);
		rl1.addView(titlebackView, blp);
		
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "titleline.9.png"));
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		ScrollView scrollView = new ScrollView(context);
		// blp1 is applied to contentLayout below, not to scrollView. scrollView gets the default
		// LinearLayout params.
		LayoutParams blp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(scrollView);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Sets the gap between the divider and the first content row.
		blp1.topMargin = DensityUtil.dp(context, 10);
		scrollView.addView(contentLayout, blp1);
		
	}

	public void setClickListener(View.OnClickListener clicklistener) {
		this.clickListener = clicklistener;
	}

	@Override
	public void onClick(View v) {
		// The log runs before the null check, so a click is logged even when no listener is set.
		LogUtil.log(TAG, v.getId()+"BindingMobilePhoneAbstractView>>>");
		if(clickListener != null){
			clickListener.onClick(v);
		}
	}
}
