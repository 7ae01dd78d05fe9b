/*
 * Builds the confirm step for paying by phone bill inside TitleBarLayout's bodyContainer. It adds
 * a "selected" banner, the channel's HTML message with confirm and cancel buttons, an agreement
 * line, and a tips box showing msg. The view makes no decisions of its own. Confirm (id 10001),
 * cancel (10002) and the agreement text (120) all go to onClick, which forwards the clicked view
 * to the listener passed to setClickListener. The caller tells them apart by view id.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.model.NoteChannels;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

/**
 * 号码充值卡充值-选择支付方式信息确认视图
 */
public class PayConfirmView extends TitleBarLayout implements View.OnClickListener {

	/**
	 * Stays null until setClickListener receives a non-null value; until then every click is
	 * dropped.
	 */
	private View.OnClickListener clickListener;

	private LinearLayout.LayoutParams itemParams;

	/**
	 * 用户协议
	 */
	private TextView agreementText;

	/**
	 * Used for the lower widgets, while the top banner and the tips box use the base class's
	 * context.
	 */
	private Context hostContext;

	/**
	 * 充值方式信息
	 */
	private NoteChannels payInfo;

	/**
	 * payInfo is stored before buildContent runs, because the body reads payInfo.showMsg.
	 */
	public PayConfirmView(NoteChannels payInfo, Context context, String msg) {
		super(context);
		hostContext = context;
		this.payInfo = payInfo;
		buildContent(msg);
	}

	/**
	 * 添加点击事件监听
	 * 
	 * @param clickListener
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		// A null argument is ignored, so a listener, once set, cannot be cleared this way.
		if (clickListener != null) {
			this.clickListener = clickListener;
		}
	}

	/**
	 * 构造界面
	 */
	public void buildContent(String msg) {

		// Shared by all four top-level blocks: full width, 25 dp side margins, and 10 dp above and
		// below.
		itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(DensityUtil.dip2px(context, 25),
				DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 25),
				DensityUtil.dip2px(context, 10));

		// Also shared, by the check image, the message, the button row and the confirm button: 10
		// dp on the sides and 5 dp above and below.
		LinearLayout.LayoutParams gravityParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		gravityParams.topMargin = DensityUtil.dip2px(context, 5);
		gravityParams.bottomMargin = DensityUtil.dip2px(context, 5);
		gravityParams.leftMargin = DensityUtil.dip2px(context, 10);
		gravityParams.rightMargin = DensityUtil.dip2px(context, 10);

		// 显示 已选择 话费支付
		LinearLayout frame = new LinearLayout(context);
		frame.setGravity(Gravity.CENTER_VERTICAL);
		frame.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(
				context, "chargebackgrd.9.png"));
		frame.setOrientation(LinearLayout.HORIZONTAL);

		ImageView selectImg = new ImageView(context);
		selectImg.setImageDrawable(BitmapCache.getInstance().loadDrawable(
				context, "select.png"));
		frame.addView(selectImg, gravityParams);

		TextView alipayText = new TextView(context);
		alipayText.setTextSize(18);
		alipayText.setTextColor(0xff000000);
		alipayText.setText(Html.fromHtml("您已选择 <font color='#f97b00'>"
				+ "\"话费支付\"" + "</font>" + " 支付"));
		frame.addView(alipayText);

		// Blocks go into bodyContainer in call order, and each call of buildContent appends
		// another full set.
		bodyContainer.addView(frame, itemParams);

		LinearLayout frame2 = new LinearLayout(hostContext);
		frame2.setOrientation(LinearLayout.VERTICAL);
		frame2.setGravity(Gravity.CENTER);

		TextView showMsg = new TextView(hostContext);
		showMsg.setTextSize(16);
		// showMsg is rendered as HTML, so its own markup sets its colors and line breaks.
		showMsg.setText(Html.fromHtml(payInfo.showMsg));

		frame2.addView(showMsg, gravityParams);

		LinearLayout frame3 = new LinearLayout(hostContext);
		frame3.setOrientation(LinearLayout.HORIZONTAL);
		frame3.setGravity(Gravity.CENTER);
		Button confirmButton = new Button(hostContext);
		// These ids are what the external listener sees from v.getId().
		int confirmButtonId = 10001;
		confirmButton.setId(confirmButtonId);
		confirmButton.setText("确 定");
		confirmButton.setPadding(DensityUtil.dip2px(hostContext, 20),
				DensityUtil.dip2px(hostContext, 8), DensityUtil.dip2px(hostContext, 20),
				DensityUtil.dip2px(hostContext, 8));
		confirmButton.setTextSize(16);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setBackgroundDrawable(BitmapCache.getInstance()
				.createGradientSelector(0xffff7e00, 0xffe27000,
						7, 0));
		confirmButton.setOnClickListener(this);
		frame3.addView(confirmButton, gravityParams);

		LinearLayout.LayoutParams lParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Weight 1 gives the cancel button any spare width in the row, and the 30 dp left margin
		// separates it from confirm.
		lParams3.weight = 1;
		lParams3.leftMargin = DensityUtil.dip2px(hostContext, 30);

		Button chancelButton = new Button(hostContext);
		int chancelButtonId = 10002;
		chancelButton.setId(chancelButtonId);
		chancelButton.setText("取 消");
		chancelButton.setPadding(DensityUtil.dip2px(hostContext, 20),
				DensityUtil.dip2px(hostContext, 8), DensityUtil.dip2px(hostContext, 20),
				DensityUtil.dip2px(hostContext, 8));
		chancelButton.setTextSize(16);
		chancelButton.setTextColor(Color.WHITE);
		chancelButton.setOnClickListener(this);
		frame3.addView(chancelButton, lParams3);
		chancelButton.setBackgroundDrawable(BitmapCache.getInstance()
				.createGradientSelector(0xffbebebe, 0xff969696,
						7, 0));
		frame2.addView(frame3, gravityParams);

		LinearLayout frame4 = new LinearLayout(context);
		frame4.setOrientation(LinearLayout.HORIZONTAL);

		ImageView selectAgreemnet = new ImageView(context);
		// The agreement image is fixed to the checked drawable; nothing here toggles it.
		selectAgreemnet.setImageDrawable(BitmapCache.getInstance()
				.loadDrawable(context, "login_check_pressed.png"));
		frame4.addView(selectAgreemnet);

		agreementText = new TextView(context);
		agreementText.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		agreementText.setText("示例用户协议");
		agreementText.setOnClickListener(this);
		int txt_agreementId = 120;
		agreementText.setId(txt_agreementId);
		agreementText.setTextColor(Color.RED);
		frame4.addView(agreementText);

		// 确定取消布局
		bodyContainer.addView(frame2, itemParams);
		bodyContainer.addView(frame4, itemParams);

		/**
		 * 温馨提示
		 */
		LinearLayout.LayoutParams lParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins sets 5 dp on every side, then the next two lines widen the sides, giving 10,
		// 5, 10 and 5 dp.
		lParams4.setMargins(DensityUtil.dip2px(context, 5),
				DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5),
				DensityUtil.dip2px(context, 5));
		lParams4.leftMargin = DensityUtil.dip2px(context, 10);
		lParams4.rightMargin = DensityUtil.dip2px(context, 10);

		LinearLayout frame5 = new LinearLayout(context);
		frame5.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(
				context, "chargebackgrd.9.png"));
		frame5.setOrientation(LinearLayout.VERTICAL);

		TextView textView = new TextView(context);
		textView.setText("温馨提示");
		textView.setTextSize(18);
		textView.setTextColor(0xff000000);
		frame5.addView(textView, lParams4);

		TextView textView2 = new TextView(context);
		textView2.setTextColor(0xff000000);
		// msg is set as plain text, unlike showMsg above.
		textView2.setText(msg);
		frame5.addView(textView2, lParams4);

		bodyContainer.addView(frame5, itemParams);
	}

	@Override
	public void onClick(View v) {
		/**
		 * 调用外部的点击事件
		 */
		if (clickListener != null) {

			// Confirm, cancel and agreement clicks all arrive here, and the listener receives the
			// clicked view itself.
			clickListener.onClick(v);
		}
	}
}
