/*
 * Lays out a fixed contact page as a vertical, horizontally centred column. It holds an appeal
 * notice, a hotline row whose number becomes a phone link, a QQ row and a closing note about
 * binding a phone. The phone number and QQ come from ContactInfo, and the rest is fixed text.
 * Everything is built in the constructor, and nothing changes afterwards.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.ContactInfo;
import com.zenravex.sdk.util.DensityUtil;

public class ServiceContactPanel extends LinearLayout {

	@SuppressWarnings("unused")
	private static String TAG = ServiceContactPanel.class.getSimpleName();
	private int screenWidth;

	public ServiceContactPanel(Context context) {
		super(context);
		screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		setOrientation(LinearLayout.VERTICAL);
		// Centres each WRAP_CONTENT row horizontally within the column.
		setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout topLayout = new LinearLayout(context);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params_paddingDownPx = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params_paddingDownPx.leftMargin = DensityUtil.dpToPx(context, 20);
		params_paddingDownPx.rightMargin = DensityUtil.dpToPx(context, 20);
		// Top padding inside the notice row; its 20dp side margins come from the row's params.
		topLayout.setPadding(0, DensityUtil.dip2px(context, 10), 0, 0);
		TextView topTextView = new TextView(context);
		topTextView.setTextColor(0xFF525252);
		topTextView.setTextSize(18);
		topTextView.setText("亲爱的示例平台用户，若您的帐号未绑定手机，请通过以下方式联系我们客服进行帐号申诉。");
		topLayout.addView(topTextView);
		addView(topLayout, params_paddingDownPx);

		LinearLayout layout_center = new LinearLayout(context);
		layout_center.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params_layout_center = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// These params are reused for the QQ row below, so both rows wrap their content and are
		// centred by the parent gravity.
		addView(layout_center, params_layout_center);

		TextView phoneTextView = new TextView(context);
		phoneTextView.setTextSize(18);
		phoneTextView.setText("客服热线：");
		phoneTextView.setPadding(0, DensityUtil.dpToPx(context, 20), 0, 0);
		phoneTextView.setTextColor(0xFF525252);
		layout_center.addView(phoneTextView);

		TextView serviceTelTextView = new TextView(context);
		serviceTelTextView.setTextSize(18);
		// The mask is set before setText because auto-linking is applied when the text is set;
		// swapping these two calls would leave the number as plain text instead of a tappable
		// phone link.
		serviceTelTextView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		serviceTelTextView.setText(ContactInfo.phone);
		serviceTelTextView.setPadding(0, DensityUtil.dpToPx(context, 20), 0, 0);
		layout_center.addView(serviceTelTextView);

		// second
		LinearLayout layout_below = new LinearLayout(context);
		layout_below.setOrientation(LinearLayout.HORIZONTAL);
		TextView qqTextView = new TextView(context);
		qqTextView.setTextSize(18);
		qqTextView.setTextColor(Color.BLACK);
		// Label and value get the same 5dp top padding, so the two texts line up vertically in the
		// row.
		qqTextView.setPadding(0, DensityUtil.dpToPx(context, 5), 0, 0);
		qqTextView.setText("客服 Q Q：");
		qqTextView.setTextColor(0xFF525252);
		layout_below.addView(qqTextView);

		TextView qqtext = new TextView(context);
		qqtext.setTextSize(18);
		qqtext.setTextColor(Color.BLACK);
		qqtext.setPadding(0, DensityUtil.dpToPx(context, 5), 0, 0);
		qqtext.setText(ContactInfo.qq);
		// The value gets its own colour, so the QQ number stands apart from its grey label.
		qqtext.setTextColor(0xFF5251F7);
		layout_below.addView(qqtext);

		addView(layout_below, params_layout_center);

		// third
		LinearLayout layout_third = new LinearLayout(context);
		layout_third.setOrientation(LinearLayout.HORIZONTAL);
		// 30dp of top padding separates the closing note from the contact rows above it.
		layout_third.setPadding(0, DensityUtil.dpToPx(context, 30), 0, 0);
		TextView thirdTextView = new TextView(context);
		thirdTextView.setTextColor(Color.GRAY);
		thirdTextView.setTextSize(16);
		thirdTextView.setText("绑定手机保障帐号安全，享受更多贴心服务！");
		layout_third.addView(thirdTextView);

		// These params have the same 20dp side margins as the notice row, so the note wraps within
		// the same width.
		LayoutParams params_layout_third = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_layout_third.leftMargin = DensityUtil.dpToPx(context, 20);
		params_layout_third.rightMargin = DensityUtil.dpToPx(context, 20);
		addView(layout_third, params_layout_third);
	}

}
