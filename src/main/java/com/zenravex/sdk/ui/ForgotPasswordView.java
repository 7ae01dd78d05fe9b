/*
 * Builds a card telling the user that the password cannot be recovered because the account has no
 * bound phone, and that they should contact support. The card has a green title bar with a back
 * image, a prompt naming the account, support phone and QQ lines, an acknowledge button and a
 * reminder to bind a phone. The constructor stores the activity and session and builds the whole
 * layout at once, so the prompt reflects the session given then. The support phone and QQ come
 * from ZenraVexAppService.baseData, copied into the static ContactInfo fields before they are
 * displayed. A tap on the phone line opens a CallConfirmDialog. Every other tap handled here goes
 * to the listener from setClickListener, which is expected to be set before the user taps.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.CallConfirmDialog;
import com.zenravex.sdk.model.Session;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.ContactInfo;
import com.zenravex.sdk.util.DensityUtil;

public class ForgotPasswordView extends LinearLayout implements View.OnClickListener {
	
	private View.OnClickListener clickListener;
	private Activity activity;
	/**
	 * May be null. With no session or an empty userAccount, the prompt uses generic wording
	 * instead of the name.
	 */
	private Session account;
	
	public ForgotPasswordView(Activity activity, Session account) {
		super(activity);
		this.activity = activity;
		this.account = account;
		initView();
	}

	public void initView() {
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.VERTICAL);
		Drawable bd = BitmapCache.createCornerGradientSelector(activity, 0xf0f0f0, 0xdcdcdc, 0);
		this.setBackgroundDrawable(bd); 
		
		LinearLayout mainlayout = new LinearLayout(activity);
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainlayout.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(activity, "login_backgroud.9.png"));
		// The card's width comes from dp(activity, 300) and its height wraps its content. The
		// outer view's CENTER gravity places the card in the middle.
		addView(mainlayout, DensityUtil.dp(activity, 300), LayoutParams.WRAP_CONTENT);
		
		RelativeLayout titleLayout = new RelativeLayout(activity);
		titleLayout.setBackgroundColor(0xff7cb600);
		mainlayout.addView(titleLayout, LayoutParams.MATCH_PARENT, DensityUtil.dp(activity, 40));
		
		ImageView titlebackView = new ImageView(activity);
		// The back image and the button both use id 20001, so clickListener sees the same id for
		// either and cannot tell them apart by id.
		titlebackView.setId(20001);
		titlebackView.setOnClickListener(this);
		titlebackView.setImageDrawable(BitmapCache.getInstance().loadDrawable(activity, "fanhui_03.png"));
		RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		blp.leftMargin = DensityUtil.dp(activity, 15);
		blp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		titleLayout.addView(titlebackView, blp);
		
		TextView titleView = new TextView(activity);
		titleView.setText("找回密码");
		titleView.setTextSize(20);
		titleView.setTextColor(0xFFFFFFFF);
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		titleLayout.addView(titleView, tlp);
		
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		mainlayout.addView(layout,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout promptLayout = new LinearLayout(activity);
		promptLayout.setOrientation(LinearLayout.VERTICAL);
		promptLayout.setGravity(Gravity.CENTER);
		LayoutParams prompt_layout_param = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		prompt_layout_param.topMargin = DensityUtil.dp(activity, 10);
		prompt_layout_param.bottomMargin = DensityUtil.dp(activity, 10);
		layout.addView(promptLayout, prompt_layout_param);
		
		Spanned str;
		String username="由于您的";
		// With a name, it is wrapped in a font tag so Html.fromHtml renders it orange. For
		// example, userAccount "abc" shows abc in orange followed by the fixed sentence. Both
		// branches append the same sentence, and only the prefix differs.
		if(account!=null&&!TextUtils.isEmpty(account.userAccount)){
			username="由于<font color=\"#fb6f32\">"+account.userAccount+"</font>";
			str=Html.fromHtml(username+"帐号未绑定手机号码请联系客服人员找回密码");
		}else {
			str=Html.fromHtml(username+"帐号未绑定手机号码请联系客服人员找回密码");
		}
		TextView text1 = new TextView(activity);
		text1.setTextSize(16);
		text1.setTextColor(0xff969696);
		text1.setText(str);
		LayoutParams ttp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		ttp.leftMargin = DensityUtil.dp(activity, 10);
		ttp.rightMargin = DensityUtil.dp(activity, 10);
		promptLayout.addView(text1, ttp);
		
		TextView text = new TextView(activity);
		text.setTextSize(16);
		text.setTextColor(0xff969696);
		text.setText("请联系客服人员找回密码");
		
		// The static ContactInfo fields are overwritten only when baseData exists and the value is
		// non-empty; otherwise whatever ContactInfo already holds is shown. These writes are
		// visible to any other code that reads ContactInfo.
		if (ZenraVexAppService.baseData != null && !TextUtils.isEmpty(ZenraVexAppService.baseData.servicePhone)) {
			ContactInfo.phone = ZenraVexAppService.baseData.servicePhone;
		}

		if (ZenraVexAppService.baseData != null && !TextUtils.isEmpty(ZenraVexAppService.baseData.serviceQq)) {
			ContactInfo.qq = ZenraVexAppService.baseData.serviceQq;
		}
		
		LinearLayout contactLayout = new LinearLayout(activity);
		contactLayout.setOrientation(LinearLayout.VERTICAL);
		contactLayout.setGravity(Gravity.CENTER);
		LayoutParams contact_param = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		contact_param.topMargin = DensityUtil.dp(activity, 10);
		contact_param.bottomMargin = DensityUtil.dp(activity, 5);
		layout.addView(contactLayout, contact_param);
		
		TextView call_txet = new TextView(activity);
		// 20002 is the only id that onClick handles itself rather than forwarding.
		call_txet.setId(20002);
		call_txet.setOnClickListener(this);
		call_txet.setTextSize(16);
		call_txet.setTextColor(0xFF00A8FF);
		// This line must come after the override above, because it reads ContactInfo.phone at this
		// point. The u tag renders the number underlined.
		call_txet.setText(Html.fromHtml("客服电话：<u>"+ContactInfo.phone+"</u>"));
		contactLayout.addView(call_txet, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// The QQ line has no id or click handler, so tapping it does nothing.
		TextView qq_text = new TextView(activity);
		qq_text.setTextSize(16);
		qq_text.setTextColor(0xFF00A8FF);
		qq_text.setText("客服Q  Q："+ContactInfo.qq); 
		contactLayout.addView(qq_text, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		LinearLayout buttonLayout = new LinearLayout(activity);
		buttonLayout.setPadding(DensityUtil.dp(activity, 5), DensityUtil.dp(activity, 5), DensityUtil.dp(activity, 5), DensityUtil.dp(activity, 5));
		LayoutParams button_layout_param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		button_layout_param.leftMargin = DensityUtil.dp(activity, 10);
		button_layout_param.rightMargin = DensityUtil.dp(activity, 10);
		layout.addView(buttonLayout, button_layout_param);
		
		Button btn = new Button(activity);
		btn.setId(20001);
		btn.setTextSize(18);
		btn.setText("知道了");
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundDrawable(BitmapCache.createGradientSelector(0xFFFF7E00, 0xFFE27000, 7, 0));
		btn.setOnClickListener(this);
		btn.setGravity(Gravity.CENTER);
		LayoutParams btnparm = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp(activity, 40));
		buttonLayout.addView(btn, btnparm);
		
		TextView alertTextView = new TextView(activity);
		alertTextView.setTextSize(12);
		alertTextView.setTextColor(0xff969696);
		alertTextView.setText("为了您的帐号安全，请尽快绑定手机号码");
		LayoutParams aparam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		aparam.bottomMargin = DensityUtil.dp(activity, 5);
		layout.addView(alertTextView, aparam);
	}
	
	public void setClickListener(View.OnClickListener clicklistener) {
		this.clickListener = clicklistener;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 20002:
			// Opens the call confirmation and does not forward the click to clickListener.
			new CallConfirmDialog(activity).show();
			break;
		default:
			// Handles every other id, including 20001 from the back image and the button.
			clickListener.onClick(v);
			break;
		}
	}
}
