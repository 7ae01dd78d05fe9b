/*
 * Shows a payment result message with an OK button, as a dialog built in code. Each constructor
 * stores the host activity and the message. Some also store payState, taken from
 * PayResult.orderStatus, and payChannel. Then initView builds a padded vertical panel with a
 * nine-patch background, the message and an orange button. The button's ChargeFinishListener reads
 * the package-visible activity, payState and payChannel fields to decide whether to finish the
 * host activity after closing.
 */
package com.zenravex.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.model.PayResult;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

/**
 * 支付完成后显示结果弹出框(确定键后取消)
 */
public class ChargeFinishDialog extends  Dialog {
	/**
	 * Kept package-visible so ChargeFinishListener can call finish on it.
	 */
	Activity activity;
	private String message;
	/**
	 * Stays 0 unless a non-null PayResult is passed; ChargeFinishListener finishes the activity
	 * for state 1.
	 */
	int payState;
	/**
	 * Stays 0 unless the four-argument constructor is used, so channel checks in the listener fail
	 * by default.
	 */
	int payChannel;
	private StateListDrawable buttonBackground;
	private Drawable background;
	
	public ChargeFinishDialog( Activity activity, String message) {
		super(activity);
		this.activity = activity;
		this.message = message;
		initView();
	}
	
	
	
	public ChargeFinishDialog(Activity activity, String message, PayResult result) {
		super(activity);
		this.activity = activity;
		this.message = message;
		// A null result leaves payState at 0, so the OK button skips the finish-on-success branch.
		if(result!=null)
		this.payState = result.orderStatus;
		initView();
    }

    public ChargeFinishDialog(Activity activity, String message,  PayResult result,int payChannel) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.payChannel = payChannel;
        if (result != null)
            this.payState = result.orderStatus;
        initView();
    }



	public void initView() {
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// The fields start null on each new dialog, so this loads the nine-patch once and reuses
		// it only if initView is called again.
		if(background == null){
			background = BitmapCache.getInstance().loadNinePatch(activity, "chargebackgrd.9.png");
		}
		layout.setBackgroundDrawable(background);
		layout.setPadding(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10));
		
		TextView messageView = new TextView(activity);
		messageView.setTextSize(18);
		messageView.setTextColor(0xff2a2a2a);
		messageView.setText(message);
		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageParams.rightMargin = DensityUtil.dip2px(activity, 15);
		messageParams.leftMargin = DensityUtil.dip2px(activity, 15);
		messageParams.topMargin = DensityUtil.dip2px(activity, 5);
		layout.addView(messageView, messageParams);
		
		Button okButton = new Button(activity);
		if(buttonBackground == null){
			// The cast assumes createGradientSelector returns a StateListDrawable here; any other
			// Drawable type would throw ClassCastException.
			buttonBackground = (StateListDrawable) BitmapCache.createGradientSelector(0xffff7e00, 0xffe27000, 7, 0);
		}
		okButton.setBackgroundDrawable(buttonBackground);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		okButton.setText("确  定");
		okButton.setTextColor(Color.WHITE);
		okButton.setTextSize(18);
		buttonParams.topMargin = DensityUtil.dip2px(activity, 25);
		buttonParams.bottomMargin = DensityUtil.dip2px(activity, 10);
		okButton.setOnClickListener(new ChargeFinishListener(this));
		okButton.setPadding(DensityUtil.dip2px(activity, 20), DensityUtil.dip2px(activity, 5), DensityUtil.dip2px(activity, 20), DensityUtil.dip2px(activity, 5));
		layout.addView(okButton, buttonParams);
		
		// setContentView follows requestWindowFeature at the top of initView, as Android requires.
		setContentView(layout);
		
	}
}
