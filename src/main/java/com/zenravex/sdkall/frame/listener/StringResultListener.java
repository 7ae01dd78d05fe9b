package com.zenravex.sdkall.frame.listener;

/**
 * Reports a reply's text on success, or a failure, with no text.
 */
public interface StringResultListener {
	/**
	 * 失败回调方法
	 */
	public void onFailure();
	/**
	 * 成功回调方法
	 */
	public void onSuccess(String result);
	
}
