/*
 * Builds a full-screen form for binding or changing the account's phone number. It has a green
 * title bar with a back button, the account name and bound number read from the session, a code
 * input beside a get-code button, a confirm button and a tip. The view handles no clicks itself:
 * onClick passes every click to the listener set through setClickListener. That listener tells the
 * views apart by ids 104, 105 and 106, reads the typed code with getCode, and can change the
 * get-code button through setButtonEnabled and setButtonText.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

public class PhoneBindView extends LinearLayout implements OnClickListener{

	private Activity activity;
	private EditText codeInput;
	private Button getCodeButton;
	private OnClickListener clickListener;
	public PhoneBindView(Activity activity) {
		super(activity);
		this.activity = activity;
		setBackgroundColor(0xffefefef);
		setOrientation(LinearLayout.VERTICAL);
		// Sets full width and height for this view, which also gets the light grey background and
		// vertical stacking.
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		buildLayout();
	}

	private void buildLayout(){
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(content,params);

		RelativeLayout titleLayout = new RelativeLayout(activity);
		titleLayout.setId(1);
		titleLayout.setBackgroundColor(0xff7cb600);
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dp(activity, 50));
		content.addView(titleLayout,titleLayoutParams);
		// title
		LinearLayout  title = new LinearLayout(activity);
		title.setGravity(Gravity.CENTER);
		LinearLayout  titleBg = new LinearLayout(activity);
		titleBg.setGravity(Gravity.CENTER);
		TextView titleText = new TextView(activity);
		titleText.setText("更换/绑定手机号");
		titleText.setTextColor(0xffffffff);
		titleText.setTextSize(22);
		titleBg.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		title.addView(titleBg);
		
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(title, titleParams);

		ImageView backBtn = new ImageView(activity);
		backBtn.setImageDrawable(BitmapCache.getInstance().loadDrawable(activity, "fanhui_03.png"));
		// The listener uses this id to recognise the back button; this view only forwards the
		// click.
		backBtn.setId(104);
		backBtn.setOnClickListener(this);
		
		titleParams = new RelativeLayout.LayoutParams(DensityUtil.dp(activity, 30),DensityUtil.dp(activity, 30));
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleParams.leftMargin = DensityUtil.dp(activity, 14);
		titleLayout.addView(backBtn,titleParams);
		
		//username
		LinearLayout username = new LinearLayout(activity);
		username.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams usernameParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		usernameParams.topMargin = DensityUtil.dp(activity, 33);
		usernameParams.leftMargin = DensityUtil.dp(activity, 20);
		// The rows from here on are added directly to this view, so they stack in order under the
		// title block.
		addView(username,usernameParams);
		TextView usernameText = new TextView(activity);
		// The account name and the bound number below are read from the static session once, when
		// the view is built; later changes to the session show only in a newly built view.
		usernameText.setText(Html.fromHtml("<a><font color=#aaaaaa>用户名：</a><a><font color=#ff7300>"+ZenraVexAppService.session.userAccount+"</a>"));
		usernameText.setTextSize(18);
		username.addView(usernameText);
		
		//boundPhonenumber
		LinearLayout number = new LinearLayout(activity);
		number.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams numberParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		numberParams.topMargin = DensityUtil.dp(activity, 33);
		numberParams.leftMargin = DensityUtil.dp(activity, 20);
		addView(number,numberParams);
		TextView numberText = new TextView(activity);
		numberText.setText(Html.fromHtml("<a><font color=#aaaaaa>已绑号码：</a><a><font color=#ff7300>"+ZenraVexAppService.session.bindMobile+"</a>"));
		numberText.setTextSize(18);
		number.addView(numberText);
		
		//numberInput
		LinearLayout inputLayout = new LinearLayout(activity);
		inputLayout.setOrientation(LinearLayout.HORIZONTAL);
		inputLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dp(activity, 45));
		inputParams.topMargin = DensityUtil.dp(activity, 20);
		inputParams.leftMargin = DensityUtil.dp(activity, 20);
		inputParams.rightMargin = DensityUtil.dp(activity, 20);
		addView(inputLayout,inputParams);
		codeInput = new EditText(activity);
		codeInput.setHint("输入验证码");
		codeInput.setHintTextColor(0xffaaaaaa);
		codeInput.setTextSize(18);
		LinearLayout.LayoutParams inputWeightParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// The two weights share the row between the code input and the get-code button, with a
		// 10dp gap between them.
		inputWeightParams.weight =2;
		inputLayout.addView(codeInput,inputWeightParams);
		getCodeButton = new Button(activity);
		getCodeButton.setText("获取验证码");
		getCodeButton.setBackgroundColor(0xff7cb600);
		getCodeButton.setTextSize(18);
		getCodeButton.setTextColor(0xffffffff);
		getCodeButton.setId(105);
		getCodeButton.setOnClickListener(this);
		inputWeightParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		inputWeightParams.weight = 3;
		inputWeightParams.leftMargin = DensityUtil.dp(activity, 10);
		inputLayout.addView(getCodeButton,inputWeightParams);
		
		//commitBtn
		Button commitBtn = new Button(activity);
		commitBtn.setText("确定");
		commitBtn.setBackgroundColor(0xfffb6f32);
		commitBtn.setTextSize(18);
		// Id 106 marks the confirm button for the listener, which reads the code with getCode when
		// it handles this click.
		commitBtn.setId(106);
		commitBtn.setTextColor(0xffffffff);
		commitBtn.setOnClickListener(this);
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		btnParams.topMargin = DensityUtil.dp(activity, 36);
		btnParams.leftMargin = DensityUtil.dp(activity, 20);
		btnParams.rightMargin = DensityUtil.dp(activity, 20);
		addView(commitBtn,btnParams);
		
		//tips
		TextView tipsText = new TextView(activity);
		tipsText.setText("为了您的账号安全，请绑定手机号。");
		tipsText.setTextSize(15);
		tipsText.setTextColor(0xff969696);
		tipsText.setGravity(Gravity.CENTER_HORIZONTAL);
		btnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		btnParams.topMargin = DensityUtil.dp(activity, 20);
		btnParams.leftMargin = DensityUtil.dp(activity, 20);
		btnParams.rightMargin = DensityUtil.dp(activity, 20);
		addView(tipsText,btnParams);
	}

	/**
	 * Returns the raw typed text with no trimming or checks, so the caller must handle empty
	 * input.
	 */
	public String getCode() {
		return codeInput.getText().toString();
	}

	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Turning the button off greys it and sets it not clickable, so taps no longer reach onClick;
	 * its enabled state is left as it was.
	 */
	public void setButtonEnabled(Boolean flag) {
		if(flag){
			getCodeButton.setBackgroundColor(0xff7cb600);
		}else{
			getCodeButton.setBackgroundColor(0xffcccccc);
		}
		getCodeButton.setClickable(flag);
		
	}

	/**
	 * Only the get-code button's label changes; its id and listener stay the same.
	 */
	public void setButtonText(String text) {
		getCodeButton.setText(text);
	}

	/**
	 * Clicks that come before setClickListener has been called are dropped.
	 */
	@Override
	public void onClick(View v) {
		if(clickListener!=null){
			clickListener.onClick(v);
		}
	}

}
