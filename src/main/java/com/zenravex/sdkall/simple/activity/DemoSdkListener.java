/*
 * Turns the SDK's lifecycle callbacks into text on the demo activity's status and pay-result
 * views, and treats only a return code of 0 as success. On a successful exit it destroys the SDK
 * before finishing the activity. A nonzero exit or logout code leaves the screen unchanged.
 */
package com.zenravex.sdkall.simple.activity;

import android.widget.Toast;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

class DemoSdkListener implements OnSDKListener {
	private final SDKDemoActivity activity;

	DemoSdkListener(SDKDemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExit(int returnCode) {
		if (returnCode == 0) {
			// 游戏退出
			ZenraVexManager.getInstance().sdkDestroy();
			activity.finish();
		}
	}

	@Override
	public void onInit(int returnCode) {
		if (returnCode == 0) {
			// 如果 回调返回 0 为 初始化成功。
			activity.statusView.setText("初始化成功");
			Toast.makeText(this.activity, "初始化成功", 1000).show();
		} else {
			activity.statusView.setText("初始化失败");
		}
	}

	@Override
	public void onLogin(Object loginResult, int returnCode) {
		// The success branch casts without a check, so a code of 0 must come with a CallbackInfo,
		// while other codes may carry any object, shown through its own toString.
		if(returnCode == 0){
			// 成功
			CallbackInfo info = (CallbackInfo)loginResult;
			activity.statusView.setText(info.toString());
		}else{
			activity.statusView.setText(loginResult.toString());
		}
	}

	@Override
	public void onLogout(int returnCode) {
		if (returnCode == 0) {
			activity.statusView.setText("注销成功");
		}
	}

	@Override
	public void onPay(int returnCode) {
		if (returnCode == 0) {
			activity.payResultView.setText("支付流程完成");
		} else {
			activity.payResultView.setText( "支付失败或者退出支付页面");
		}
	}
}
