/*
 * Builds a confirmation screen entirely in code and reports the scanned text. onCreate reads the
 * "result" extra, keeps it in a field and shows it in a toast. It then stacks three parts in a
 * vertical root: a top bar with a close text button, a weighted centre holding a 256x256 image and
 * a title, and a weighted bottom holding login and cancel text buttons. Each button's click
 * listener receives this activity. sendLoginInfo sends the stored result, plus a token when one is
 * available, to SdkManager.requestScanLogin with a LoginCallback bound to this activity.
 */
package com.sydarix.google.zxing.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.image.Base64Bitmap;
import com.zenravex.sdkall.frame.BaseMainRequest;
import com.zenravex.sdkall.frame.SdkManager;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdkall.frame.eneity.ArgsInfo;

public class ScanFinishActivity extends Activity {

	LinearLayout rootLayout;
	/**
	 * Starts empty, but Bundle.getString returns null for a missing key, so a launch with extras
	 * but no "result" key leaves this null.
	 */
	String result = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both the intent and its extras are checked, so a launch without extras keeps the empty
		// default and shows no toast.
		if (getIntent() != null && getIntent().getExtras() != null) {
			result = getIntent().getExtras().getString("result");
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		}
		
		// The root fills the window and is vertical, so the top bar, centre and bottom stack in
		// the order they are added.
		LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout = new LinearLayout(this);
		rootLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(rootLayoutParams);
		//顶部关闭按钮部分
		LinearLayout.LayoutParams topLayoutParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout topLayout = new LinearLayout(this);
		topLayout.setLayoutParams(topLayoutParam);
		LinearLayout.LayoutParams closeParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		// A clickable TextView stands in for a button; the padding enlarges the touch area.
		TextView closeButtonView = new TextView(this);
		closeButtonView.setPadding(30,30,30,30);
		closeButtonView.setLayoutParams(closeParam);
		closeButtonView.setText("关闭");
		closeButtonView.setTextSize(18);
		closeButtonView.setTextColor(Color.parseColor("#017AFF"));
		closeButtonView.setClickable(true);
		//设置本体按下效果图
		Drawable closeButtonDrawable = BitmapCache.getInstance().createColorSelector(
                Color.parseColor("#cccccc"),
                Color.parseColor("#eeeeee"));
		closeButtonView.setBackgroundDrawable(closeButtonDrawable);
		topLayout.addView(closeButtonView);
		// The top close text and the bottom cancel button both get a CloseClickListener.
		closeButtonView.setOnClickListener(new CloseClickListener(this));
		
		rootLayout.addView(topLayout);
		
		//中间二维码图片部分
		LinearLayout.LayoutParams centerLayoutParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,0,
                1);
		// The centre and bottom parts both have height 0 and weight 1, so they split the height
		// left after the top bar equally; with 1000 px left, each gets 500 px.
		LinearLayout centerLayout = new LinearLayout(this);
		centerLayout.setOrientation(LinearLayout.VERTICAL);
		centerLayout.setGravity(Gravity.CENTER);
		centerLayout.setLayoutParams(centerLayoutParam);
		rootLayout.addView(centerLayout);
		
		// LayoutParams take raw pixels, so the image is 256x256 px whatever the screen density.
		LinearLayout.LayoutParams qrCodeParam = new LinearLayout.LayoutParams(256,256);
		ImageView qrCodeView = new ImageView(this);
		qrCodeView.setLayoutParams(qrCodeParam);
		// A new Base64Bitmap is decoded on every onCreate and set as the background, so it is
		// stretched to the 256x256 box.
		qrCodeView.setBackgroundDrawable(new BitmapDrawable(
				new Base64Bitmap().decodeBitmap()));
		centerLayout.addView(qrCodeView);
		
		LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParam.setMargins(0, 10, 0, 0);
		TextView titleTv = new TextView(this);
		titleTv.setLayoutParams(titleParam);
		titleTv.setText("网页版游戏登录确认");
		titleTv.setTextColor(Color.parseColor("#444444"));
		titleTv.setTextSize(18);
		centerLayout.addView(titleTv);
		
		//底部按钮部分
		LinearLayout.LayoutParams bottomLayoutParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,0,
                1);
		LinearLayout bottomLayout = new LinearLayout(this);
		// The buttons are centred horizontally and stack downward from the top of the bottom half.
		bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		bottomLayout.setLayoutParams(bottomLayoutParam);
		
		LinearLayout.LayoutParams loginButtonParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		loginButtonParam.setMargins(0, 20, 0, 0);
		TextView loginButtonView = new TextView(this);
		loginButtonView.setLayoutParams(loginButtonParam);
		loginButtonView.setText("登    录");
		loginButtonView.setTextColor(Color.WHITE);
		loginButtonView.setClickable(true);
		// The wide horizontal padding, in pixels, sets the button's width around its short text.
		loginButtonView.setPadding(180,20,180,20);
		//设置本体按下效果图
		Drawable loginButtonDrawable = BitmapCache.createGradientSelector(
                Color.parseColor("#1976D2"),
                Color.parseColor("#2196F3"), 7, 0);
		loginButtonView.setBackgroundDrawable(loginButtonDrawable);
		bottomLayout.addView(loginButtonView);
		loginButtonView.setOnClickListener(new LoginClickListener(this));
		
		LinearLayout.LayoutParams cancelButtonParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		cancelButtonParam.setMargins(0, 50, 0, 0);
		TextView cancelButtonView = new TextView(this);
		cancelButtonView.setLayoutParams(cancelButtonParam);
		cancelButtonView.setText("取消登录");
		cancelButtonView.setPadding(120,20,120,20);
		cancelButtonView.setClickable(true);
		//字体颜色
		cancelButtonView.setTextColor(Color.parseColor("#555555"));
		//设置本体按下效果图
		Drawable cancelButtonDrawable = BitmapCache.createGradientSelector(
                Color.parseColor("#cccccc"),
                Color.parseColor("#eeeeee"), 7, 0);
		cancelButtonView.setBackgroundDrawable(cancelButtonDrawable);
		bottomLayout.addView(cancelButtonView);
		// Cancel uses the same listener type as the top close text.
		cancelButtonView.setOnClickListener(new CloseClickListener(this));
		rootLayout.addView(bottomLayout);
		
		// The content view is set only after the whole view tree is built.
		setContentView(rootLayout);
	}
	
	/**
	 * Requires SdkManager.gameInfo; when it is null, nothing is sent and only a log line and a
	 * toast result.
	 */
	void sendLoginInfo() {
		if (SdkManager.gameInfo != null) {
			Log.e("sydarix", "sendLoginInfo()  PlatformInfo:"
					+ SdkManager.gameInfo.toString());
			Log.e("sydarix", "sendLoginInfo()  qrData:"
					+ result);
			Log.e("sydarix", "sendLoginInfo()  productId:"
					+ BaseMainRequest.productId);
			ArgsInfo args = new ArgsInfo();
			args.qrData = result;
			// Without settings, tokenId keeps ArgsInfo's default, and the request is still sent.
			if(SdkManager.settings != null){
				args.tokenId = SdkManager.settings.tokenId;
			}else {
				Log.e("sydarix", "sendLoginInfo()  mSession == null !!!  get tokenId fail");
			}
			SdkManager.getInstance(this).requestScanLogin(args,
					SdkManager.gameInfo, new LoginCallback(this));
		} else {
			Log.e("sydarix", "sendLoginInfo()  GetDataImpl.curPlatformInfo == null  !!!");
			Toast.makeText(this, "请先登录平台", Toast.LENGTH_LONG).show();
		}
	}
	
}
