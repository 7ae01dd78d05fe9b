/*
 * Builds a vertical layout with a 40dp dark header bar and a white content area below it. The
 * header holds a logo on the left and a rounded enter-game button on the right. The constructor
 * only stores the context, so a subclass must call buildLayout before it uses enterGameButton or
 * contentLayout.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

public abstract class BaseHeaderLayout extends LinearLayout{

	public Context context;
	public TextView enterGameButton;
	public LinearLayout contentLayout;

	public BaseHeaderLayout(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Sets this view's own params to full width and content height, so the view is the 40dp header
	 * plus whatever the subclass puts in contentLayout.
	 */
	public void buildLayout(){
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		RelativeLayout header = new RelativeLayout(context);
		header.setBackgroundColor(0xff343434);
		addView(header,LayoutParams.MATCH_PARENT,DensityUtil.dp(context, 40));
		
		ImageView logo = new ImageView(context);
		logo.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "logo_personal.png"));
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(DensityUtil.dp(context, 100),DensityUtil.dp(context, 30));
		logoParams.leftMargin = DensityUtil.dp(context, 20);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
		header.addView(logo,logoParams);
		
		
		enterGameButton = new TextView(context);
		// The fixed id lets a shared click listener tell this button apart from other views.
		enterGameButton.setId(10001);
		enterGameButton.setText("进入游戏");
		enterGameButton.setTextSize(14);
		enterGameButton.setTextColor(0xff96d122);
		enterGameButton.setGravity(Gravity.CENTER);
		// The eight values are the x and y radius of each of the four corners, all 10 pixels
		// rather than dp.
		float [] radius = new float[] {10,10,10,10,10,10,10,10,};
		ShapeDrawable gd = new ShapeDrawable(new RoundRectShape(radius, null, null));
		gd.getPaint().setColor(0xff161616);
		enterGameButton.setBackgroundDrawable(gd);
		enterGameButton.setPadding(DensityUtil.dp(context, 5), 0, DensityUtil.dp(context, 5), 0);
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,DensityUtil.dp(context, 30));
		btnParams.rightMargin = DensityUtil.dp(context, 20);
		btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		header.addView(enterGameButton,btnParams);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(0xffffffff);
		// -1 is MATCH_PARENT for width and height, so the content area takes the space left under
		// the header.
		addView(contentLayout,-1,-1);
	}

	/**
	 * Works only after buildLayout, because enterGameButton is assigned there and is null before.
	 */
	public void setEnterGameListener(View.OnClickListener loginView) {
		enterGameButton.setOnClickListener(loginView);
	}
}
