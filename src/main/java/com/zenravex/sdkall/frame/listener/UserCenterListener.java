package com.zenravex.sdkall.frame.listener;

/**
 * Lifecycle callbacks for the user center screen: start, finish with a code, retry and close.
 */
public interface UserCenterListener {

	/**
	 * 用户中心启动
	 */
	public void onStart();
	/**
	 * 用户中心完毕回调
	 * @param s
	 * @param returnCode
	 */
	public void onFinish( String s , int returnCode );
	/**
	 * 重试回调
	 */
	public void onRetry();
	/**
	 * 用户中心关闭回调
	 */
	public void onClose();
}
