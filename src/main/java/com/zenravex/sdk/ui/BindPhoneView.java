/*
 * Builds, entirely in code, a phone-binding form: a green title bar with a back icon, a read-only
 * row showing the current session account, an 11-digit phone field, a 6-digit SMS-code field
 * beside a get-code button, and a row with bind and later buttons above a security note. The
 * constructor builds the whole tree through initViews, so the public fields exist before any other
 * method runs. The host attaches one click listener through setButtonListeners. It then restyles
 * the get-code button and the code hint through the three overridden setters.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.GradientFactory;
import com.zenravex.sdk.util.LogUtil;

public class BindPhoneView extends BindPhonePageView {

	/**
	 * Both fields accept digits only: the phone field stops at 11 characters and the code field at
	 * 6, and callers read their text directly.
	 */
	public EditText phoneInput,codeInput;
	public ImageView backButton;
	/**
	 * getCodeButton is the control the setters restyle; bindButton sits at the left end of the
	 * bottom row and nextTimeButton at the right end.
	 */
	public Button getCodeButton,bindButton,nextTimeButton;

	public BindPhoneView(Context context) {
		super(context);
		// initViews has to run here, because setButtonListeners and every setter dereference
		// fields that only initViews assigns.
		initViews();
	}

	/**
	 * Builds the tree top to bottom. An outer column of fixed width holds the title bar and a
	 * padded white body. The body stacks the account row, phone row, code row, button row and note
	 * in that order, since a vertical LinearLayout places children in the order they are added.
	 */
	public void initViews(){
        setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		// Logs the display metrics once per construction, the values the fixed dp sizes below are
		// laid out against.
		LogUtil.log("BindingMobilePhone", "widthPixels------------" + getResources().getDisplayMetrics().widthPixels);
		LogUtil.log("BindingMobilePhone", "heightPixels---------" + getResources().getDisplayMetrics().heightPixels);
		LogUtil.log("BindingMobilePhone", "density---------" + getResources().getDisplayMetrics().density);
		LogUtil.log("BindingMobilePhone", "densityDpi---------" + getResources().getDisplayMetrics().densityDpi);

		LinearLayout content = new LinearLayout(context);					// 包含所有控件的布局
		content.setOrientation(LinearLayout.VERTICAL);
		// The form is DensityUtil.dp(context, 300) wide and as tall as its rows, and the CENTER
		// gravity set above centres it in this view.
		addView(content, new LinearLayout.LayoutParams(DensityUtil.dp(context, 300),LinearLayout.LayoutParams.WRAP_CONTENT));

		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundColor(0XFF7CB600);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// In these addView and LayoutParams calls -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so
		// the title bar spans the form width at a fixed height of DensityUtil.dp(context, 40).
		content.addView(titleLayout,-1,DensityUtil.dp(context, 40));

		TextView titleText = new TextView(context);						// 绑定手机号
		titleText.setText("手机绑定");
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams params_t = new RelativeLayout.LayoutParams(-2,-2);
		params_t.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleText,params_t);

		backButton = new ImageView(context);							// 返回按钮
		// The icon is loaded by file name through BitmapCache and set as the background, so under
		// WRAP_CONTENT the image's own size sets the view's size.
		backButton.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "fanhui_03.png"));
		backButton.setId(15);
		RelativeLayout.LayoutParams params_b = new RelativeLayout.LayoutParams(-2,-2);
		params_b.leftMargin = DensityUtil.dp(context, 15);
		// The back icon is pinned to the left edge and centred vertically, while the title text is
		// centred in the whole bar.
		params_b.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params_b.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(backButton,params_b);


		LinearLayout body_linearout = new LinearLayout(context);			// 除标题外所有布局
		body_linearout.setOrientation(LinearLayout.VERTICAL);
		body_linearout.setGravity(Gravity.CENTER_HORIZONTAL);
		body_linearout.setBackgroundDrawable(BitmapCache.getInstance().createGradientSelector(Color.WHITE,Color.WHITE,2, 0));
		body_linearout.setPadding(DensityUtil.dp(context, 10),DensityUtil.dp(context,10),DensityUtil.dp(context,10),DensityUtil.dp(context,10));
		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(-1, -2);
		content.addView(body_linearout, bodyParams);

		LinearLayout bindaccountLinearout = new LinearLayout(context);		// 绑定用户名
		bindaccountLinearout.setOrientation(LinearLayout.HORIZONTAL);
		bindaccountLinearout.setGravity(Gravity.CENTER_VERTICAL);
		body_linearout.addView(bindaccountLinearout, new LinearLayout.LayoutParams(-1, -2));
		TextView accountLabel = new TextView(context);
		accountLabel.setText("帐号：");
		accountLabel.setTextSize(18);
		accountLabel.setTextColor(0XFFAAAAAA);
		bindaccountLinearout.addView(accountLabel, new LinearLayout.LayoutParams(-2, -2));
		TextView accountText = new TextView(context);
		accountText.setBackgroundDrawable(null);
		LinearLayout.LayoutParams name_params = new LinearLayout.LayoutParams(-1, -2);
		// The account is read from ZenraVexAppService.session once, when the view is built, so a
		// later change to the session does not show here.
		accountText.setText(ZenraVexAppService.session.userAccount);
		accountText.setSingleLine(true);
		accountText.setHorizontallyScrolling(true);
		// Single line, horizontal scrolling and end ellipsis keep a long account on one row, cut
		// off with an ellipsis instead of wrapping.
		accountText.setEllipsize(TextUtils.TruncateAt.END);
		accountText.setTextSize(18);
		accountText.setTextColor(0XFF5C5C5C);
		// Not focusable and disabled, so the account is shown but cannot be selected or edited.
		accountText.setFocusable(false);
		accountText.setEnabled(false);
		bindaccountLinearout.addView(accountText, name_params);


		LinearLayout phone = new LinearLayout(context);
		phone.setOrientation(LinearLayout.HORIZONTAL);
		phone.setGravity(Gravity.CENTER_VERTICAL);
		phone.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context, "chargebackgrd2.9.png"));
		phone.setPadding(DensityUtil.dp(context,10),0,0,0);
		LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(-1, -2);
		phoneParams.topMargin = DensityUtil.dp(context, 10);
		phoneParams.weight = 1;
		body_linearout.addView(phone,phoneParams);

		ImageView phoneImg = new ImageView(context);
		phoneImg.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context,"moblie_ico.png"));
		phone.addView(phoneImg,new LinearLayout.LayoutParams(-2,-2));

		phoneInput = new EditText(context);
		phoneInput.setBackgroundDrawable(null);
		phoneInput.setHint("请输入手机号码");
		phoneInput.setTextSize(16);
		phoneInput.setTextColor(0XFF5C5C5C);
		phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// The number input type brings up a numeric keyboard, and IME_ACTION_DONE gives it a Done
		// key. The length filter below drops any keystroke past 11 characters.
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		LinearLayout.LayoutParams phoneInput_params = new LinearLayout.LayoutParams(-1, -2);
		phoneInput.setSingleLine();
		phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		phone.addView(phoneInput,phoneInput_params);

		RelativeLayout  layout_code = new RelativeLayout(context);
		layout_code.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams verification_code_params = new LinearLayout.LayoutParams(-1, -2);
		verification_code_params.topMargin = DensityUtil.dp(context, 10);
		body_linearout.addView(layout_code,verification_code_params);

		getCodeButton = new Button(context);						// 获取验证码按钮
		getCodeButton.setGravity(Gravity.CENTER);
		getCodeButton.setPadding(DensityUtil.dp(context,5), DensityUtil.dp(context,8), DensityUtil.dp(context,5), DensityUtil.dp(context,8));
		getCodeButton.setText("获取验证码");
		getCodeButton.setTextSize(18);
		getCodeButton.setTextColor(Color.WHITE);
		getCodeButton.setSingleLine(true);
		getCodeButton.setBackgroundDrawable(BitmapCache.getInstance().createSimpleGradientSelector(context, 0XFFFF7E00,0XFFE27000, 7));
		// code_params places the code box LEFT_OF this id 20001, so the two values must stay
		// equal.
		getCodeButton.setId(20001);
		RelativeLayout.LayoutParams getCode_params = new RelativeLayout.LayoutParams(-2, -2);
		getCode_params.leftMargin = DensityUtil.dp(context, 5);
		getCode_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout_code.addView(getCodeButton, getCode_params);

		LinearLayout code = new LinearLayout(context);				// 验证码布局
		code.setOrientation(LinearLayout.HORIZONTAL);
        code.setGravity(Gravity.CENTER_VERTICAL);
        code.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context, "chargebackgrd2.9.png"));
        code.setPadding(DensityUtil.dp(context,10),0,0,0);
        RelativeLayout.LayoutParams code_params = new RelativeLayout.LayoutParams(-2, -2);
		code_params.addRule(RelativeLayout.LEFT_OF,20001);
		// With both LEFT_OF the button and ALIGN_PARENT_LEFT, the code box stretches from the left
		// edge to the button's left side. Its width therefore shrinks as the button text grows
		// wider.
		code_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout_code.addView(code,code_params);

		ImageView codeImg = new ImageView(context);
		codeImg.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context,"auth_ode_ico.png"));
		code.addView(codeImg,new LinearLayout.LayoutParams(-2,-2));

		codeInput = new EditText(context);               // 输入验证码
		codeInput.setHint("请输入短信验证码");
		codeInput.setTextColor(0XFF5C5C5C);
		codeInput.setTextSize(16);
		// Caps the SMS code at 6 characters, and the number input type below limits it to digits.
		codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.setBackgroundDrawable(null);
		LinearLayout.LayoutParams codeInput_params = new LinearLayout.LayoutParams(-1, -2);
		code.addView(codeInput,codeInput_params);

		RelativeLayout button_layout = new RelativeLayout(context);
		LinearLayout.LayoutParams button_layout_params = new LinearLayout.LayoutParams(-1, -2);
		button_layout_params.topMargin = DensityUtil.dp(context,10);
		body_linearout.addView(button_layout,button_layout_params);

		bindButton = new Button(context);
		bindButton.setId(20002);
		bindButton.setText("立即绑定");
		bindButton.setPadding(DensityUtil.dp(context,20), DensityUtil.dp(context,5), DensityUtil.dp(context,20), DensityUtil.dp(context,5));
		bindButton.setTextSize(22);
		bindButton.setTextColor(Color.WHITE);
		bindButton.setGravity(Gravity.CENTER);
		bindButton.setBackgroundDrawable(BitmapCache.getInstance().createCornerGradientSelector(context, 0XFFFF7E00, 0XFFE27000, 7));
		RelativeLayout.LayoutParams bind_params = new RelativeLayout.LayoutParams(-2, -2);
		// The bind button keeps the left edge and nextTimeButton the right edge of the same row,
		// so the space between them is whatever width remains.
		bind_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		button_layout.addView(bindButton, bind_params);
		//立即绑定按钮结束

		//下次绑定按钮开始
		nextTimeButton = new Button(context);
		nextTimeButton.setId(15);
		nextTimeButton.setBackgroundDrawable(BitmapCache.getInstance().createGradientSelector(0XFF7CB600,0XFF7CB600,7,0));

		nextTimeButton.setText("下次绑定");
		nextTimeButton.setPadding(DensityUtil.dp(context, 20), DensityUtil.dp(context, 5), DensityUtil.dp(context,20), DensityUtil.dp(context,5));
		nextTimeButton.setTextSize(22);
		nextTimeButton.setTextColor(Color.WHITE);
		nextTimeButton.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams nextTime_params = new RelativeLayout.LayoutParams(-2, -2);
		nextTime_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		button_layout.addView(nextTimeButton, nextTime_params);

		TextView text = new TextView(context);						//为了你的账号安全，请绑定手机号
		text.setText("为了你的帐号安全，请绑定手机号");
		text.setTextColor(0XFFAAAAAA);
		LinearLayout.LayoutParams safeParams = new LinearLayout.LayoutParams(-2, -2);
		safeParams.topMargin = DensityUtil.dp(context, 10);
		// Added last, so the security note sits below the buttons with a 10 dp gap.
		body_linearout.addView(text, safeParams);

	}

	/**
	 * One listener goes on all four controls. Nothing responds to clicks until this is called, and
	 * calling it again replaces the listener on each control.
	 */
	public void setButtonListeners(View.OnClickListener onclicklister) {
		getCodeButton.setOnClickListener(onclicklister);
		bindButton.setOnClickListener(onclicklister);
		backButton.setOnClickListener(onclicklister);
		nextTimeButton.setOnClickListener(onclicklister);
	}

	@Override
	public void setButtonText(String text) {
		// Every call also sets the text size to 15, smaller than the 18 from initViews, so any
		// label set here draws smaller than the initial one.
		getCodeButton.setText(text);
		getCodeButton.setTextSize(15);
	}

	@Override
	public void setButtonEnabled(boolean flag) {
		// The phone field is switched together with the get-code button, so the number cannot be
		// edited while the button is off.
		phoneInput.setEnabled(flag);
		getCodeButton.setEnabled(flag);
		// Enabled gets a gray-to-blue state selector and disabled a flat gray rounded shape.
		// Either way, the orange background from initViews is gone after the first call.
		if (flag)
			getCodeButton.setBackgroundDrawable(BitmapCache.getInstance()
					.createSimpleGradientSelector(getContext(), 0XFFA9A9A9, 0XFF5EA6E8, 7));
		else
			getCodeButton.setBackgroundDrawable(GradientFactory.createCornerGradient(0XFFA9A9A9, 7, 0));
	}

	@Override
	public void setInputHint(String hint) {
		// Replaces the code field's hint and sets its text size to 16, the same size used in
		// initViews.
		codeInput.setHint(hint);
		codeInput.setTextSize(16);
	}

}
