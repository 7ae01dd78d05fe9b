/*
 * Builds the recharge form as a vertical stack: an amount row with a digits-only field and an
 * arrow, a green confirm button, and a tips panel when the tips JSON supplies content. The
 * constructor parses the tips first so that buildLayout can decide whether to add that panel.
 * paymod sets the mode: 0 keeps the field focusable and lets the arrow share the confirm listener,
 * while 1 makes the field unfocusable. Clicks are wired only once setConfirmClickListener is
 * called.
 */
package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class RechargeInputView extends LinearLayout {

	public ImageView arrow;// 价格框右边的箭头
	public EditText amount;// 金额框
	public LinearLayout arrowLL;// 箭头布局
	public Button confirmpay;// 购买按钮
	public Context context;
	public OnClickListener clickListener;

	public RechargeInputView(String tips, int paymod, Context context) {

		super(context);
		this.context = context;
		this.paymod = paymod;
		// Must run before buildLayout, which reads tipsContent and tipsTitle to decide whether the
		// tips panel is built.
		this.parseTips(tips);
		buildLayout();
	}

	@SuppressLint("NewApi")
	public void buildLayout() {
		/**
		 * 添加充值金额输入布局
		 */
		this.setOrientation(VERTICAL);

		LinearLayout inputLL = new LinearLayout(context);
		inputLL.setOrientation(LinearLayout.HORIZONTAL);
		inputLL.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams inputLLLP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		inputLLLP.topMargin = DensityUtil.dp(context, 20);
		inputLLLP.bottomMargin = DensityUtil.dp(context, 20);
		inputLLLP.leftMargin = DensityUtil.dp(context, 30);
		inputLLLP.rightMargin = DensityUtil.dp(context, 30);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(inputLL, inputLLLP);

		TextView hint = new TextView(context);
		hint.setText("充值金额(元)：");
		hint.setTextColor(Color.BLACK);
		inputLL.addView(hint, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		RelativeLayout editLL = new RelativeLayout(context);
		editLL.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(
				context, "num_pas_back.9.png"));
		inputLL.addView(editLL, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		amount = new EditText(context);
		amount.setHint("请输入充值金额");
		amount.setTextColor(0xffff5c03);
		amount.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Allows at most five digits, so the largest amount the field can hold is 99999.
		amount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		amount.setSingleLine();
		amount.setBackgroundDrawable(null);
		
		// paymod 0 keeps the field focusable for typing, 1 blocks focus, and any other value
		// leaves the EditText default.
		if(paymod==0){
			amount.setFocusable(true);
		}
		else if(paymod==1){
			amount.setFocusable(false);
		}
		RelativeLayout.LayoutParams amountLP=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams amountLP1=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		amountLP1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// amountLP1 wraps its content and pins the field to the left, leaving room for the arrow
		// pinned to the right.
		editLL.addView(amount, amountLP1);

		arrow = new ImageView(context);
		arrow.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(
				context, "money_pull_down1.png"));
		arrowLL = new LinearLayout(context);
		// This fixed id differs from the confirm button's 30001, so a listener shared by both
		// views can tell them apart by id.
		arrowLL.setId(30003);
		arrowLL.setPadding(DensityUtil.dp(context, 10), 0,
				DensityUtil.dp(context, 10), 0);
		arrowLL.addView(arrow, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams arrowLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		arrowLP.rightMargin = DensityUtil.dp(context, 10);
		arrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrowLP.addRule(RelativeLayout.CENTER_VERTICAL);
		editLL.addView(arrowLL, arrowLP);

		confirmpay = new Button(context);
		confirmpay.setId(30001);
		// clickListener is still null during construction, so clicks only take effect after
		// setConfirmClickListener.
		confirmpay.setOnClickListener(clickListener);
		confirmpay.setText("确定充值");
		confirmpay.setTextSize(18.f);
		confirmpay.setTextColor(Color.WHITE);
		confirmpay.setBackgroundDrawable(BitmapCache.getInstance()
				.createCornerGradientSelector(context, 0xff7cb600, 0xff7cb600, 7));
		LinearLayout.LayoutParams confirmpayLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		confirmpayLP.topMargin = DensityUtil.dp(context, 20);
		confirmpayLP.bottomMargin = DensityUtil.dp(context, 20);
		confirmpayLP.leftMargin = DensityUtil.dp(context, 30);
		confirmpayLP.rightMargin = DensityUtil.dp(context, 30);
		this.addView(confirmpay, confirmpayLP);

		LinearLayout tipsLt = new LinearLayout(context);

		tipsLt.setOrientation(LinearLayout.VERTICAL);
		tipsLt.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(
				context, "chargebackgrd2.9.png"));
		tipsLt.setPadding(DensityUtil.dp(context, 5),
				DensityUtil.dp(context, 5), DensityUtil.dp(context, 10),
				DensityUtil.dp(context, 5));
		LinearLayout.LayoutParams tipsLtLP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tipsLtLP.bottomMargin = DensityUtil.dp(context, 15);
		tipsLtLP.topMargin = DensityUtil.dp(context, 15);
		tipsLtLP.rightMargin = DensityUtil.dp(context, 30);
		tipsLtLP.leftMargin = DensityUtil.dp(context, 30);
		// A null, empty or unparsable tips string leaves tipsContent null or empty, so no panel is
		// added; a title on its own never shows the panel.
		if(!TextUtils.isEmpty(tipsContent)){

			this.addView(tipsLt, tipsLtLP);
			
			TextView tipsTv1 = new TextView(context);
			tipsTv1.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams tipsTv1LP = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tipsTv1LP.leftMargin = DensityUtil.dp(context, 5);
			tipsTv1.setPadding(0, DensityUtil.dp(context, 3),
					DensityUtil.dp(context, 8), DensityUtil.dp(context, 5));
			tipsTv1.setTextSize(18.f);
			if (!TextUtils.isEmpty(tipsTitle))
				tipsTv1.setText(Html.fromHtml(tipsTitle));
			tipsLt.addView(tipsTv1, tipsTv1LP);
			TextView tipsTv2 = new TextView(context);
			LinearLayout.LayoutParams tipsTv2LP = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tipsTv2LP.topMargin = DensityUtil.dp(context, 5);
			tipsTv2LP.leftMargin = DensityUtil.dp(context, 10);
			// The content is rendered as HTML, so inline tags in the JSON show up as formatting.
			tipsTv2.setText(Html.fromHtml(tipsContent));
			tipsTv2.setTextSize(14.f);
			tipsLt.addView(tipsTv2, tipsTv2LP);
		}
		
	}

	/**
	 * Stores the listener and attaches it to the confirm button; only in paymod 0 does the arrow
	 * area get the same listener.
	 */
	public void setConfirmClickListener(OnClickListener listener) {
		this.clickListener = listener;

		confirmpay.setOnClickListener(listener);
		if(paymod==0){
			arrowLL.setOnClickListener(listener);
		}
	}

	/**
	 * Reads key a as the title and key b as the content, trimmed, and turns a missing or null
	 * value into an empty string. For example, {"a":" Tip ","b":"Pay now"} gives tipsTitle "Tip"
	 * and tipsContent "Pay now". Null or empty input returns early, and a JSONException is
	 * swallowed, so any field not yet set stays null.
	 */
	public void parseTips(String tips) {
		if (tips == null)
			return;
		if ("".equals(tips))
			return;

		try {
			JSONObject json = new JSONObject(tips);

			this.tipsTitle = (json.isNull("a")) ? "" : json.getString("a").trim();

			this.tipsContent = (json.isNull("b")) ? "" : json.getString("b").trim();

		} catch (JSONException e) {

		}
	}

	/**
	 * Sets the text directly, which still works when paymod 1 has made the field unfocusable.
	 */
	public void setAmount(String text) {
		 amount.setText(text);
	}

	/**
	 * Set in the constructor before buildLayout reads it, and checked again by
	 * setConfirmClickListener.
	 */
	private int paymod;
	String tipsTitle;// 提示标题
	String tipsContent;// 提示内容
}
