/*
 * Builds a one-screen test harness entirely in code, with no layout file: a scroll view holding a
 * column of rows for login, user center, pay type, amount, pay, exit, logout, account switch,
 * share and share check. Each control gets a hand-picked numeric id, and onClick switches on that
 * id. onCreate stores the status, pay-result, amount and QR views in fields that the helper
 * listener classes write to, then initializes the SDK. Pause and resume are forwarded to the SDK
 * manager, and back goes to the SDK exit call, whose 0 callback finishes the activity.
 */
package com.zenravex.sdkall.simple.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.eneity.ShareParam;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

public class SDKDemoActivity extends Activity implements View.OnClickListener {

	/**
	 * One shared object: the pay-type listener writes payType into it, and buildPaymentInfo
	 * overwrites the other fields on each pay tap, so the chosen pay type persists across taps.
	 */
	SDKPaymentInfo paymentInfo = new SDKPaymentInfo();
	/**
	 * Built during field initialization while statusView is still null; onCreate assigns the views
	 * before sdkInit hands this listener to the SDK.
	 */
	OnSDKListener sdkListener = new DemoSdkListener(this);
	/**
	 * Package-private, so DemoSdkListener and ShareResultRunnable in the same package can write to
	 * these views.
	 */
	TextView payResultView;
	TextView statusView;
	private EditText amountInput;
	ImageView qrImageView;
	/**
	 * Only the Context is set; the server id stays null.
	 */
	private SDKInitInfo buildInitInfo() {
		SDKInitInfo initinfo = new SDKInitInfo();
		initinfo.setmCtx(this);
		return initinfo;
	}

	/**
	 * Reuses the shared paymentInfo, which keeps the radio group's payType. The order id is the
	 * current epoch milliseconds as text; for example, 1234567 ms gives "1234567".
	 */
	private SDKPaymentInfo buildPaymentInfo() {
		 paymentInfo.setCallBackStr("透传字段");
		 paymentInfo.setCpOrderId(String.valueOf(System.currentTimeMillis()));
		 paymentInfo.setGameGold("元宝");
		 paymentInfo.setMoreCharge(1);
		 paymentInfo.setNoticeUrl("http://notify.example/payNotify");
		 paymentInfo.setProductName("黄金右脚");
		 paymentInfo.setRate(100);
		 paymentInfo.setRoleId("A330");
		 paymentInfo.setRoleName("亨利大帝");
		 // Throws NumberFormatException if the input is empty or not an integer, such as 1.5; the
		 // pay tap catches it.
		 paymentInfo.setMoney(Integer.valueOf(amountInput.getText().toString()));
		 return paymentInfo;
	}
	
	/**
	 * Fixed role data, sent to the SDK right after the login call in onClick.
	 */
	private GameRoleInfo buildRoleInfo() {
		GameRoleInfo info = new GameRoleInfo();
		info.setInfoType(1);
		
		info.setRoleId("2046");
		info.setRoleLevel("99");
		info.setServerId("1002");
		info.setRoleName("拉莫斯");
		info.setServerName("皇马一区");
		return info;
	}
	/**
	 * Sends fixed share parameters; the result arrives through ShareGameCallback, which reposts it
	 * to the UI thread.
	 */
	public void shareGame(){
		ShareParam param = new ShareParam();
		param.setUid("asd");
		param.setRoleId("asd");
		param.setRoleLevel(4);
		param.setRoleName("asd");
		param.setServerId("serverId");
		param.setServerName("serverName");
		param.setCallbackInfo("callbackInfoaaaaaaaaaaaaaasdasdasdas");
		
		ZenraVexManager.getInstance().sdkShareGame(this, param, new ShareGameCallback(this));
		
	}
	public void checkShareSupport(){
		
		// A return of 0 is reported as no share support, and any other value as supported.
		if (ZenraVexManager.getInstance().sdkIsEnableShareGame()== 0 ) {
			Toast.makeText(this, "当前平台不支持分享", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, "当前平台支持分享", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Back does not finish the activity here; finishing happens only when the SDK's exit callback
	 * reports 0.
	 */
	@Override
	public void onBackPressed() {
		ZenraVexManager.getInstance().sdkExit();
	}
	
	@Override
	public void onClick(View v) {
		// Each case matches a button id set in onCreate; views with the other ids never get this
		// listener.
		switch (v.getId()) {
		case 1:
			ZenraVexManager.getInstance().sdkLogin();
			// Role info is sent as soon as the login call returns, without waiting for onLogin.
			ZenraVexManager.getInstance().sdkRoleInfo(buildRoleInfo());
			break;
		case 2:
			ZenraVexManager.getInstance().showUserCenter();
			break;
		case 4:
			// If parsing fails, buildPaymentInfo throws before sdkPay runs, so no payment is
			// started.
			try {
				ZenraVexManager.getInstance().sdkPay(buildPaymentInfo());
			} catch (NumberFormatException e) {
				Toast.makeText(this, "请输入整数金额", Toast.LENGTH_SHORT).show();
			}
			break; 
		case 6:
			ZenraVexManager.getInstance().sdkExit();
			break;
		case 7:
			ZenraVexManager.getInstance().sdkLogout();
			break;
		case 15:
			shareGame();
			break;
		case 16:
			checkShareSupport();
			break;
		case 19:
			ZenraVexManager.getInstance().sdkSwitchUser();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ScrollView svRoot = new ScrollView(this);

		LinearLayout parent = new LinearLayout(this);
		parent.setOrientation(LinearLayout.VERTICAL);
		// Width 0 with weight 1 splits a row evenly among views using these params, so login and
		// user center each take half.
		LayoutParams layoutParams = new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1f);

		LinearLayout hintHolder = new LinearLayout(this);
		hintHolder.setOrientation(LinearLayout.HORIZONTAL);
		TextView hintView = new TextView(this);
		hintView.setId(12);
		hintHolder.addView(hintView, layoutParams);
		parent.addView(hintHolder,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout ll = new LinearLayout(this);
		
		ll.setOrientation(LinearLayout.HORIZONTAL);
		Button loginButton = new Button(this);
		loginButton.setText("登录");
		loginButton.setId(1);
		Button userCenterButton = new Button(this);
		userCenterButton.setText("用户中心");
		userCenterButton.setId(2);
		ll.addView(loginButton,layoutParams);
		ll.addView(userCenterButton,layoutParams);
		parent.addView(ll,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		loginButton.setOnClickListener(this);
		userCenterButton.setOnClickListener(this);

		LinearLayout ll2 = new LinearLayout(this);
		LayoutParams bParams3 = new LayoutParams(
				LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT );
		bParams3.gravity=Gravity.CENTER;
		ll2.setOrientation(LinearLayout.VERTICAL);
		
		ll2.setBackgroundColor(Color.GRAY);
		TextView textView = new TextView(this);
		textView.setId(3);
		textView.setTextSize(18);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		// DemoSdkListener writes init, login and logout results here, and ShareResultRunnable
		// writes the share code and message.
		statusView = textView;
		ll2.addView(textView, bParams3);
		LayoutParams bParams = new LayoutParams(
				LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT );
		bParams.leftMargin = 10;
		bParams.rightMargin = 10;
		parent.addView(ll2,bParams);
		
		LinearLayout ll3 = new LinearLayout(this);
		ll2.setOrientation(LinearLayout.HORIZONTAL);
		RadioGroup rgPay = new RadioGroup(this);
		RadioButton rb1 = new RadioButton(this);
		RadioButton rb2 = new RadioButton(this);
		rgPay.setId(11);
		rb1.setId(9);
		rb2.setId(10);
		rb1.setText("定额支付");
		rb2.setText("不定额支付");
		// This check matches paymentInfo's default payType of 0, and the change listener is
		// attached only at the end of onCreate, so this first check never reaches it.
		rb1.setChecked(true);
		rgPay.addView(rb1);
		rgPay.addView(rb2);
		LayoutParams bParams4 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		// Several views in different rows share this single LayoutParams instance, so changing it
		// later affects all of them.
		bParams4.setMargins(0, 10, 0, 10);
		ll3.addView(rgPay,bParams4);
		parent.addView(ll3,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout payMoneyHolder = new LinearLayout(this);
		ll2.setOrientation(LinearLayout.HORIZONTAL);
		EditText et1 = new EditText(this);
		et1.setId(8);
		// With this default text, a pay tap without editing sends money 1. The field accepts any
		// text, and parsing happens only in buildPaymentInfo.
		et1.setText("1");
		payMoneyHolder.addView(et1,bParams4);
		parent.addView(payMoneyHolder,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.amountInput = et1;
		
		LinearLayout ll4 = new LinearLayout(this);
		ll3.setOrientation(LinearLayout.HORIZONTAL);
		Button payButton = new Button(this);
		payButton.setText("调用充值");
		payButton.setId(4);
		ll4.addView(payButton,bParams4);
		parent.addView(ll4,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		payButton.setOnClickListener(this);
		
		LinearLayout ll5 = new LinearLayout(this);
		payMoneyHolder.setOrientation(LinearLayout.HORIZONTAL);
		TextView tvPayResult = new TextView(this);
		tvPayResult.setId(5);
		payResultView = tvPayResult;
		ll5.addView(tvPayResult,bParams4);
		parent.addView(ll5,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout ll6 = new LinearLayout(this);
		ll4.setOrientation(LinearLayout.HORIZONTAL);
		Button exitButton = new Button(this);
		exitButton.setText("退出");
		exitButton.setId(6);
		ll6.addView(exitButton,bParams4);
		parent.addView(ll6,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		exitButton.setOnClickListener(this);
		
		LinearLayout ll7 = new LinearLayout(this);
		ll5.setOrientation(LinearLayout.HORIZONTAL);
		Button logoutButton = new Button(this);
		logoutButton.setText("注销");
		logoutButton.setId(7);
		ll7.addView(logoutButton,bParams4);
		parent.addView(ll7,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		logoutButton.setOnClickListener(this);
		
		
		LinearLayout ll8 = new LinearLayout(this);
		ll8.setOrientation(LinearLayout.HORIZONTAL);
		Button changeAccountButton = new Button(this);
		changeAccountButton.setText("切换帐号");
		changeAccountButton.setId(19);
		ll8.addView(changeAccountButton,bParams4);
		
		parent.addView(ll8,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		changeAccountButton.setOnClickListener(this);
		
		LinearLayout ll9 = new LinearLayout(this);
		ll9.setOrientation(LinearLayout.HORIZONTAL);
		Button shareGameButton = new Button(this);
		shareGameButton.setText("分享游戏");
		shareGameButton.setId(15);
		ll9.addView(shareGameButton,bParams4);
		
		parent.addView(ll9,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		shareGameButton.setOnClickListener(this);
		
		LinearLayout ll10 = new LinearLayout(this);
		ll10.setOrientation(LinearLayout.HORIZONTAL);
		Button checkShare = new Button(this);
		checkShare.setText("查看是否支持分享");
		checkShare.setId(16);
		ll10.addView(checkShare,bParams4);
		
		parent.addView(ll10,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		checkShare.setOnClickListener(this);
		ImageView qrimgv = new ImageView(this);
		qrimgv.setBackgroundColor(Color.WHITE);
		// 200 by 200 pixels, and white until ShareResultRunnable sets the decoded QR bitmap.
		LayoutParams lp = new LayoutParams(200,200);
		qrimgv.setLayoutParams(lp);
		parent.addView(qrimgv);
		qrImageView = qrimgv;
		svRoot.addView(parent);
		setContentView(svRoot);
		
		// Runs after setContentView so callbacks find statusView set; the pay-type listener is
		// attached last, after the default check.
		ZenraVexManager.sdkInit(buildInitInfo(), sdkListener);
		rgPay.setOnCheckedChangeListener( new PayTypeCheckListener(this) );
	}
	/**
	 * Only calls super; the SDK is destroyed in DemoSdkListener.onExit instead.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		ZenraVexManager.getInstance().onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		ZenraVexManager.getInstance().onResume(this);
	}
}
