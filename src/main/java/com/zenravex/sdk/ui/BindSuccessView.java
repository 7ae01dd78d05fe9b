/*
 * Builds the page shown after an account is bound to a phone, entirely in code from the
 * constructor through initView. It reads the user from ZenraVexAppService.session and the hotline
 * from ZenraVexAppService.baseData. It then stacks a green title bar, a white panel with the
 * success message, an optional hotline row and a confirm button whose BindFinishListener finishes
 * the hosting activity. The inherited input-hint, button and click-listener setters do nothing
 * here.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

public class BindSuccessView extends BindPhonePageView{
	Button confirmButton;
	private String userName;
	private String userId;
	public TextView titleText;
	public TextView mobileTipText;

	@Override
	public void setInputHint(String hintPhoneNumber) {
	}

	@Override
	public void setButtonEnabled(boolean enabled) {

	}

	@Override
	public void setButtonText(String text) {

	}

	public BindSuccessView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Runs once from the constructor; calling it again would add a second copy of every child to
	 * this view.
	 */
	public void initView(Context context) {
		// Without a session the user fields fall back to empty strings and a toast asks the user
		// to log in again; the page is still built.
		if(ZenraVexAppService.session == null){
			userName = "";
			userId = "";
			Toast.makeText(context, "请重新登录", 2000).show();
		}else{
			userName = ZenraVexAppService.session.userAccount;
			userId = String.valueOf(ZenraVexAppService.session.userId);
		}

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenHeigh = getResources().getDisplayMetrics().heightPixels;

		//主布局
		LinearLayout mainLayout = new LinearLayout(mContext);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// The main column has a fixed width of 300 dip converted by DensityUtil.dipToPx and wraps
		// its height, and is centred by the gravity set above.
		int mainlayoutWidth = 300;
		int mainlayoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		if(screenWidth  > screenHeigh){//横屏
		}
		this.addView(mainLayout,
				new LinearLayout.LayoutParams(DensityUtil.dipToPx(mContext, mainlayoutWidth), mainlayoutHeight));
		//主标题
		RelativeLayout titleLayout = new RelativeLayout(mContext);
		titleLayout.setBackgroundColor(0xff7cb600);
		LayoutParams titleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The title bar is 40 dip high and spans the column width; the title text is centred in it
		// through the RelativeLayout rule.
		mainLayout.addView(titleLayout, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(mContext, 40));

		titleText = new TextView(mContext);
		titleText.setText("帐号绑定成功");
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText, titleParams);

		int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;

		LinearLayout contentLayout = new LinearLayout(mContext);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The content panel gets a white gradient-selector background from BitmapCache and 10 dip
		// padding on every side.
		contentLayout.setBackgroundDrawable(BitmapCache.getInstance().createGradientSelector(Color.WHITE, Color.WHITE, 2, 0));
		contentLayout.setPadding(DensityUtil.dipToPx(mContext, 10), DensityUtil.dipToPx(mContext, 10), DensityUtil.dipToPx(mContext, 10), DensityUtil.dipToPx(mContext, 10));
		mainLayout.addView(contentLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		//显示内容布局
		LinearLayout boundedLayout = new LinearLayout(context);
		boundedLayout.setOrientation(LinearLayout.HORIZONTAL);

		LayoutParams boundedLayoutParams = new LinearLayout.LayoutParams(wrapContent, wrapContent);
		boundedLayoutParams.gravity = Gravity.CENTER;


		//显示绑定手机成功的文本框
		mobileTipText = new TextView(context);
		mobileTipText.setText("帐号绑定手机成功");
		mobileTipText.setTextSize(18);
		mobileTipText.setTextColor(0xff4a4a4a);
		mobileTipText.setPadding(DensityUtil.dipToPx(context, 10), DensityUtil.dipToPx(context, 20), 
		DensityUtil.dipToPx(context, 10), DensityUtil.dipToPx(context, 10));
		boundedLayout.addView(mobileTipText, boundedLayoutParams);
		contentLayout.addView(boundedLayout, boundedLayoutParams);

		//客服热线显示布局
		LinearLayout servicesLayout = new LinearLayout(context);
		servicesLayout.setPadding(0, DensityUtil.dipToPx(context, 15), 0, 0);
		servicesLayout.setOrientation(LinearLayout.HORIZONTAL);
		servicesLayout.setGravity(Gravity.CENTER);
		contentLayout.addView(servicesLayout, new LinearLayout.LayoutParams(wrapContent, wrapContent));
		TextView tipText = new TextView(context);
		tipText.setText("客服热线: ");
		tipText.setTextColor(0xff525252);
		tipText.setTextSize(18);
		servicesLayout.addView(tipText, new LinearLayout.LayoutParams(wrapContent, wrapContent));
		TextView servicesNbText = new TextView(context);
		servicesNbText.setTextSize(18);
		servicesNbText.setTextColor(Color.RED);
		// Linkify.PHONE_NUMBERS turns the hotline into a tappable phone link.
		servicesNbText.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		// The hotline only appears when baseData holds a non-empty servicePhone; otherwise label
		// and number become INVISIBLE, not GONE, so the row still takes its space and the button
		// position stays the same.
		if(ZenraVexAppService.baseData != null && !TextUtils.isEmpty(ZenraVexAppService.baseData.servicePhone)){
			servicesNbText.setText(ZenraVexAppService.baseData.servicePhone);
		}else{
			tipText.setVisibility(View.INVISIBLE);
			servicesNbText.setVisibility(View.INVISIBLE);
		}
		servicesLayout.addView(servicesNbText, new LinearLayout.LayoutParams(wrapContent, wrapContent));

		//确认按钮
		confirmButton = new Button(context);
		confirmButton.setText("   确    定   ");
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setTextSize(20);
		confirmButton.setBackgroundDrawable(BitmapCache.createCornerGradientSelector(context, 0xffff7e00, 0xffe27000, 7));
		LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(
				wrapContent, wrapContent);
		// The 30 dip above the button separates it from the hotline row; the 5 dip below keeps it
		// off the panel edge.
		confirmButtonParams.topMargin = DensityUtil.dipToPx(context, 30);
		confirmButtonParams.bottomMargin = DensityUtil.dipToPx(context, 5);
		contentLayout.addView(confirmButton, confirmButtonParams);
		// The listener gets this view and the constructor context, and finishes that context only
		// when it is an Activity.
		confirmButton.setOnClickListener(new BindFinishListener(this,context));

	}

	/**
	 * Has no effect; the confirm button keeps the BindFinishListener set in initView.
	 */
	@Override
	public void setClickListener(OnClickListener clickListener) {

	}

}
