/*
 * Shows the bind-phone recovery page: a hint saying which text to send to which number, a tappable
 * send line, hotline and QQ rows read from ContactInfo, and a notice about charges.
 * setInstructions must run before the send line does anything, because it fills both hint texts
 * and stores the number and body that onClick checks. A tap on the send line passes them to
 * sendSms. sendSms opens a prefilled message, or shows a toast with the same instructions when
 * starting the activity throws.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.ContactInfo;
import com.zenravex.sdk.util.DensityUtil;

/**
* 绑定手机找回方式视图
*/
public class BindContactView extends LinearLayout implements
		android.view.View.OnClickListener {

	private static String className = BindContactView.class.getSimpleName();
	/**
	 * Both are filled only by setInstructions; until then they show no text.
	 */
	private TextView smsHintText, sendText;
	/**
	 * Reassigned for each row; each addView keeps the instance current at that moment, so later
	 * reassignments leave rows already added untouched.
	 */
	private LayoutParams rowParams;
	/**
	 * Screen width in pixels, read once at construction.
	 */
	protected int screenWidth;
	private Context hostContext;
	// 发送
	private final int SEND_ID = 15;
	/**
	 * 接收短信的手机号
	 */
	private String phoneNumber;

	/**
	 * 短信内容
	 */
	private String smsBody;

	public BindContactView(Context context) {
		super(context);
		hostContext = context;
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		setOrientation(LinearLayout.VERTICAL);

		LinearLayout frame = new LinearLayout(context);
		frame.setGravity(Gravity.CENTER_HORIZONTAL);
		frame.setOrientation(LinearLayout.VERTICAL);
		rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The outer frame fills the width, minus 20 dp on each side.
		rowParams.leftMargin = DensityUtil.dip2px(context, 20);
		rowParams.rightMargin = DensityUtil.dip2px(context, 20);
		addView(frame, rowParams);

		// ---------短信说明--------
		LinearLayout frame2 = new LinearLayout(context);
		frame2.setOrientation(LinearLayout.HORIZONTAL);
		frame2.setGravity(Gravity.CENTER_HORIZONTAL);
		rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rowParams.topMargin = DensityUtil.dip2px(context, 1);
		frame.addView(frame2, rowParams);

		smsHintText = new TextView(hostContext);
		smsHintText.setTextSize(18);
		frame2.addView(smsHintText);

		LinearLayout lLayout = new LinearLayout(context);
		lLayout.setOrientation(LinearLayout.HORIZONTAL);
		lLayout.setPadding(0, DensityUtil.dip2px(hostContext, 5), 0, 0);
		rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		frame.addView(lLayout, rowParams);

		sendText = new TextView(context);
		sendText.setTextSize(18);
		sendText.setId(SEND_ID);
		sendText.setOnClickListener(this);
		// sendText is added with the same params instance its parent row used; both are
		// wrap-content.
		lLayout.addView(sendText, rowParams);

		// -------------客服热线-----------
		LinearLayout lLayout3 = new LinearLayout(context);
		lLayout3.setOrientation(LinearLayout.HORIZONTAL);

		rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		frame.addView(lLayout3, rowParams);

		TextView cstel = new TextView(hostContext);
		cstel.setTextSize(18);
		cstel.setText("客服热线：");
		cstel.setPadding(0, DensityUtil.dip2px(context, 15), 0, 0);
		cstel.setTextColor(0xff525252);// 灰色
		lLayout3.addView(cstel);

		TextView cstelResult = new TextView(context);
		cstelResult.setTextSize(18);
		// PHONE_NUMBERS auto-linking makes the hotline text a tappable dial link.
		cstelResult.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		cstelResult.setText(ContactInfo.phone);
		lLayout3.addView(cstelResult);

		// ---------客服QQ----------------
		LinearLayout lLayout2 = new LinearLayout(context);
		lLayout2.setOrientation(LinearLayout.HORIZONTAL);
		// Reuses the wrap-content params from the hotline row, so the QQ row sits directly below
		// it.
		frame.addView(lLayout2, rowParams);

		TextView qq = new TextView(hostContext);
		qq.setTextSize(18);
		qq.setPadding(0, DensityUtil.dip2px(context, 5), 0, 0);
		qq.setText("客服 Q Q：");
		qq.setTextColor(0xff525252);// 灰色
		lLayout2.addView(qq);

		TextView qqResult = new TextView(context);
		qqResult.setTextSize(18);
		qqResult.setTextColor(Color.BLACK);
		qqResult.setPadding(0, DensityUtil.dip2px(context, 5), 0, 0);
		qqResult.setText(ContactInfo.qq);
		// This later color wins, and the black set a few lines above no longer applies.
		qqResult.setTextColor(0xff5251f7);
		lLayout2.addView(qqResult);

		// ----------提式信息-------------
		LinearLayout footerLayout = new LinearLayout(context);
		footerLayout.setOrientation(LinearLayout.HORIZONTAL);
		footerLayout.setPadding(0, DensityUtil.dip2px(hostContext, 10), 0, 0);

		TextView footerText = new TextView(context);
		footerText.setTextColor(Color.GRAY);
		footerText.setTextSize(16);
		footerText.setText("发送短信由运营商收取通信费，示例游戏不收取任何费用。");
		footerLayout.addView(footerText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		frame.addView(footerLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 
	 * @param context
	 * @param content
	 *            短信内容
	 * @param phone
	 *            短信号码
	 */
	public void sendSms(Context context, String content, String phone) {
		// ACTION_VIEW on an smsto URI with an sms_body extra opens a message to that number with
		// content prefilled.
		Uri uri = Uri.parse("smsto:" + phone);

		Intent it = new Intent(Intent.ACTION_VIEW, uri);

		it.putExtra("sms_body", content);

		try {
			// If no app handles the intent, the toast below tells the user to send the text by
			// hand.
			context.startActivity(it);
		} catch (Exception e) {
			// The content and phone are put into the toast so the user can type the message by
			// hand.
			Toast.makeText(context, "请使用绑定帐号的手机编写" + content + "发送到" + phone,
					Toast.LENGTH_LONG).show();
		}
	}

	/***
	 * 设置短信内容
	 * 
	 * @param phoneNumber
	 *            接收短信的手机号
	 * @param smsBody
	 *            短信内容
	 */
	public void setInstructions(String phoneNumber, String smsBody) {
		// Stored for onClick; a null or empty value makes a tap on the send line do nothing.
		this.phoneNumber = phoneNumber;
		this.smsBody = smsBody;

		sendText.setText(Html.fromHtml("<font color='#525252'>" + "若您的帐号绑定的是本手机"
				+ "，请直接点击</font>" + "<font color='#05251f7'>" + "【发送】"
				+ "</font>"));

		// The body and number are shown in red between grey segments, so the user can pick them
		// out of the sentence.
		smsHintText
				.setText(Html.fromHtml("<font color='#525252'>" + "您可以使用绑定手机编辑短信"
						+ "</font>" + "<font color='#ff0000'>" + smsBody
						+ "</font>" + "<font color='#525252'>" + "发送到"
						+ "</font>" + "<font color='#ff0000'>" + phoneNumber
						+ "</font>" + "<font color='#525252'>" + "找回密码"
						+ "</font>"));

	}

	@Override
	public void onClick(View v) {
		// Only SEND_ID is handled; a tap before setInstructions, or with either value empty, is
		// ignored without feedback.
		switch (v.getId()) {
		case SEND_ID:
			if (!TextUtils.isEmpty(smsBody) && !TextUtils.isEmpty(phoneNumber)) {
				sendSms(hostContext, smsBody, phoneNumber);
			}
			break;
		default:
			break;
		}
	}

}
