package com.zenravex.sdkall.frame.listener;

/**
 * What the target SDK reports back: logout, init failure with a code, init success and exit.
 */
public interface SdkCallbackListener {

	/**
	 * 注销回调
	 */
	public void onLogout();
	/**
	 * 初始化失败回调
	 * @param s
	 * @param returnCode
	 */
	public void onInitFail( String s , int returnCode );
	/**
	 * 初始化成功回调
	 */
	public void onInitSuccess();
	/**
	 * 退出回调
	 */
	public void onExit();
}
