/*
 * Builds the full-screen panel shown once the signed-in account already has a phone bound. It
 * shows the bound number and account from ZenraVexAppService.session, a button to change or unbind
 * the number, and the support phone and QQ from ZenraVexAppService.baseData. The whole layout is
 * built once, inside the constructor. The back icon (id 100) and the change/unbind button (id 101)
 * both send clicks to this view's onClick. That method passes each click on to the listener given
 * to setActionListener, which can tell the two apart by view id.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

/**
 * 用户已经绑定过手机时显示的界面，用于告知用户已经绑定成功、客服电话等等
 */
public class AccountSafetyView extends LinearLayout implements View.OnClickListener {

	/**
	 * Kept so buildLayout can create child views and load drawables with it after the constructor
	 * stores it.
	 */
	private Activity activity;
	/**
	 * Single outside receiver for clicks on ids 100 and 101; null until setActionListener is
	 * called.
	 */
	private OnClickListener clickListener;

	public AccountSafetyView(Activity activity) {
		super(activity);
		this.activity = activity;
		// Light grey fill behind all rows; the title bar paints its own green band over the top
		// 50dp.
		setBackgroundColor(0xFFEFEFEF);
		setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		// Runs last, so the layout params and background above are set before any child is added.
		buildLayout();
	}

	private void buildLayout() {

		// root layout
		LinearLayout customRoot = new LinearLayout(activity);
		customRoot.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(customRoot, rp);

		// title
		RelativeLayout titleView = new RelativeLayout(activity);
		// Fixed id 1 for the green title bar; the back icon and button use ids 100 and 101, which
		// the outside listener checks.
		titleView.setId(1);
		titleView.setBackgroundColor(0xFF7CB600);
		
		customRoot.addView(titleView, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity,50)));

		LinearLayout titlepanel = new LinearLayout(activity);
		titlepanel.setGravity(Gravity.CENTER);

		LinearLayout titletext = new LinearLayout(activity);
		titletext.setGravity(Gravity.CENTER);

		TextView tv = new TextView(activity);
		tv.setText("账号安全");
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(22);

		titletext
				.addView(tv, new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titlepanel.addView(titletext);

		RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.addView(titlepanel, tp);

		ImageView leftbutton = new ImageView(activity);
		leftbutton.setImageDrawable(BitmapCache.getInstance().loadDrawable(
				activity, "fanhui_03.png"));
		// Outside listeners use id 100 to recognise the back icon.
		leftbutton.setId(100);
		leftbutton.setOnClickListener(this);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(activity, 30), DensityUtil.dip2px(activity, 30));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = DensityUtil.dip2px(activity, 14);
		titleView.addView(leftbutton, lp);

		// Reads ZenraVexAppService.session directly with no null check. This view therefore needs an
		// active session before it is built.
		String messageContent = "手机号<a><font color=#ff8c00>"+ZenraVexAppService.session.bindMobile+"</a>"+"已经成功绑定账号<a><font color=#ff8c00>"+ZenraVexAppService.session.userAccount+"</a>"+",您可以使用手机号登录游戏，祝您游戏愉快！";
		TextView textView = new TextView(activity);
		// Html.fromHtml turns the font tags into orange spans around the number and account. Both
		// values are joined in as raw text, so a null field shows up as the word "null".
		textView.setText(Html.fromHtml(messageContent));
		textView.setTextSize(18);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		llp.leftMargin = DensityUtil.dip2px(activity, 20);
		// The 44dp top margin sets the gap between the title bar and the message.
		llp.topMargin = DensityUtil.dip2px(activity, 44);
		llp.rightMargin = DensityUtil.dip2px(activity, 20);
		addView(textView, llp);

		Button button = new Button(activity);
		button.setText("更换/解绑手机号");
		button.setBackgroundDrawable(BitmapCache.getInstance()
				.createSimpleGradientSelector(activity, 0xFF6DA000, 0xFF7CB600, 0));
		button.setTextSize(18);
		button.setTextColor(Color.WHITE);
		// Id 101 lets the outside listener tell this button apart from the back icon (100).
		button.setId(101);
		button.setOnClickListener(this);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp.leftMargin = DensityUtil.dip2px(activity, 20);
		// 90dp keeps the button well below the message, while the support rows follow at smaller
		// gaps.
		llp.topMargin = DensityUtil.dip2px(activity, 90);
		llp.rightMargin = DensityUtil.dip2px(activity, 20);
		addView(button, llp);

		LinearLayout layout1 = new LinearLayout(activity);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		layout1.setGravity(Gravity.CENTER_HORIZONTAL);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp.topMargin = DensityUtil.dip2px(activity, 20);
		addView(layout1, llp);

		TextView text1 = new TextView(activity);
		text1.setText("客服电话：");
		text1.setTextSize(18);
		text1.setTextColor(Color.argb(255, 30, 144, 255));
		text1.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout1.addView(text1);

		TextView text2 = new TextView(activity);
		// ZenraVexAppService.baseData must already be set when this view is built. Its
		// servicePhone and serviceQq values are shown as they are.
		text2.setText(Html.fromHtml("<u>"+ ZenraVexAppService.baseData.servicePhone +"</u>"));
		text2.setTextSize(18);
		text2.setTextColor(Color.argb(255, 30, 144, 255));
		layout1.addView(text2, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LinearLayout layout2 = new LinearLayout(activity);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setGravity(Gravity.CENTER_HORIZONTAL);
		// No top margin, so the QQ row sits directly under the phone row, which has a 20dp margin.
		addView(layout2, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView text3 = new TextView(activity);
		text3.setText("客服QQ：");
		text3.setTextSize(18);
		text3.setTextColor(Color.argb(255, 30, 144, 255));
		layout2.addView(text3, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView text4 = new TextView(activity);
		// Set as plain text, unlike the phone number, which goes through Html.fromHtml to get an
		// underline.
		text4.setText(ZenraVexAppService.baseData.serviceQq);
		text4.setTextSize(18);
		text4.setTextColor(Color.argb(255, 30, 144, 255));
		layout2.addView(text4, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			}

	/**
	 * Replaces any earlier listener; passing null makes later clicks do nothing.
	 */
	public void setActionListener(OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}

	}

}
