package com.zenravex.sdkall.frame.listener;

/**
 * 初始化，登录，注销，支付，退出 的回调方法接口
 */
public interface OnSDKListener {

	/**
	 * 初始化回调
	 * @param returnCode 0：初始化成功
	 */
	public void onInit(int returnCode);
	
	/**
	 * 登录回调
	 * @param callbackinfo 成功时为 {@link com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo}
	 * 
	 * @param returnCode 0：登录成功
	 */
	public void onLogin(Object callbackinfo, int returnCode);
	
	/**
	 * 注销 回调
	 * @param returnCode 0：注销成功
	 */
	public void onLogout(int returnCode);
	
	
	/**
	 *  退出回调
	 * @param returnCode 0：退出成功
	 */
	public void onExit(int returnCode);
	
	/**
	 *  支付结果回调
	 * @param returnCode 0：支付流程完成
	 */
	public void onPay(int returnCode);
}
