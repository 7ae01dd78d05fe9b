/*
 * Shows one of two login overlays, chosen by which constructor runs. The one-argument constructor
 * builds a 50 dp translucent black square with a spinner. The two-argument constructor builds a
 * light panel with a logo and a switch-account link in a header row, then a spinner, a "logging
 * in" text and the account number. Both builders request the no-title feature before setting
 * content and clear the window background. Tapping the link only cancels the dialog through
 * LoginCancelListener.
 */
package com.zenravex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

public class LoginDialog extends Dialog{
	private Context context;
	private LinearLayout rootLayout;
	private String accountNumber;
	int type = 3;
	
	public LoginDialog(Context context) {
		super(context);
		this.context = context;
		initLoading();
	}
	
	public LoginDialog(Context context,String accountNumber) {
		super(context);
		this.context = context;
		this.accountNumber = accountNumber;
		initLogin();
	}
	
	public void initLoading() {
		// requestFeature must run before setContentView below, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(Gravity.CENTER);
		// Passes the same colour twice, so the background is a plain translucent black.
		rootLayout.setBackgroundDrawable(
				BitmapCache.getInstance().
				createGradientSelector(0xa0000000, 0xa0000000, 7, 0));
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 50),DensityUtil.dip2px(context, 50));
		// Fixes the panel at 50 × 50 dp. The spinner's 30 dp plus its 5 dp top and bottom margins
		// gives 40 dp, which fits inside.
		setContentView(rootLayout, contentParams);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30));
		params.setMargins(0, DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 5));
		ProgressBar pb = new ProgressBar(getContext());
		rootLayout.addView(pb, params);
	}
	
	/**
	 * 正在登录提示(显示帐号及切换帐号入口)
	 */
	public void initLogin() {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
		// Like initLoading, but with a light grey translucent colour and 5 dp padding.
		rootLayout.setBackgroundDrawable(
				BitmapCache.getInstance().
				createGradientSelector(0xa0f8f8f8, 0xa0f8f8f8, 7, 0));
		setContentView(rootLayout);
		
		RelativeLayout mainLayout = new RelativeLayout(context);
		// The RelativeLayout header holds the logo on the left and the switch-account link on the
		// right.
		rootLayout.addView(mainLayout , ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		ImageView titleImage = new ImageView(context);
		titleImage.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "mx_logo_login.png"));
		// Shows the logo at a fixed 150 × 30 dp, whatever the image's own size.
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 150), DensityUtil.dip2px(context, 30));
		titleParams.leftMargin = DensityUtil.dip2px(context, 10);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mainLayout.addView(titleImage,titleParams);
		
		LinearLayout changeLayout = new LinearLayout(context);
		changeLayout.setOrientation(LinearLayout.HORIZONTAL);
		changeLayout.setGravity(Gravity.CENTER);
		ImageView changeIcon = new ImageView(context);
		changeIcon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "change_account.png"));
		changeLayout.addView(changeIcon);
		TextView changeAccout = new TextView(context);
		changeAccout.setId(10001);
		changeAccout.setTextSize(14);
		changeAccout.setTextColor(Color.BLACK);
		changeAccout.setText("切换帐号");
		// The link's only action is cancelling this dialog.
		changeAccout.setOnClickListener(new LoginCancelListener(this));
		LinearLayout.LayoutParams changeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		changeParams.rightMargin = DensityUtil.dip2px(context, 10);
		changeLayout.addView(changeAccout,changeParams);
		RelativeLayout.LayoutParams changeRLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		changeRLayoutParams.rightMargin = DensityUtil.dip2px(context, 20);
		// CENTER_VERTICAL keeps the icon and link level with the 30 dp logo inside the header row.
		changeRLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		changeRLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mainLayout.addView(changeLayout,changeRLayoutParams);


		// The spinner here is smaller than in initLoading (25 dp against 30 dp), so it fits below
		// the header.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 25));
		params.setMargins(0, DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 5));
		ProgressBar pb = new ProgressBar(getContext());
		rootLayout.addView(pb, params);
		
		TextView loginIng = new TextView(context);
		loginIng.setTextSize(12);
		loginIng.setTextColor(Color.BLACK);
		loginIng.setText("  正在登录...");
		LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rootLayout.addView(loginIng, loginParams);
		
		TextView message = new TextView(context);
		message.setTextSize(14);
		message.setTextColor(Color.BLACK);
		// Shows accountNumber exactly as the two-argument constructor received it.
		message.setText("帐号："+accountNumber);
		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageParams.topMargin = DensityUtil.dip2px(context, 10);
		rootLayout.addView(message, messageParams);
	}

}
