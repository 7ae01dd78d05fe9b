/*
 * Declares the calls a platform request must accept: init with an OnSDKListener, then account,
 * payment and role actions. It also declares Activity lifecycle hooks, including onActivityResult
 * and onNewIntent, which the host forwards, and ends with destroy.
 */
package com.zenravex.sdkall.frame.request;

import android.app.Activity;
import android.content.Intent;

import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

/**
 * What the aggregator's manager asks of the request that carries its calls to a platform.
 */
public interface SdkRequestBase {
	/**
	 * The only result channel declared here, since every action method except getShareGameStatus
	 * returns nothing.
	 */
	void init(SDKInitInfo sdkInitInfo, OnSDKListener listener);

	void login();

	void logout();

	void pay(SDKPaymentInfo payInfo);

	void sendRoleInfo(GameRoleInfo info);

	void openUserCenter();

	void exit();

	void switchUser();

	int getShareGameStatus();

	void setContext(Activity act);

	void onStart(Activity act);

	void onResume(Activity act);

	void onPause(Activity act);

	void onStop(Activity act);

	void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

	void onNewIntent(Activity act, Intent intent);

	void destroy();
}
