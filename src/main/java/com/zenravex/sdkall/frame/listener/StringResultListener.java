package com.zenravex.sdkall.frame.listener;

/**
 * Reports success or an error text, with no result data.
 */
public interface StringResultListener {
	/**
	 * 成功回调方法
	 */
	public void onSuccess();
	/**
	 * 失败回调方法
	 */
	public void onFailure(String errord);
	
}
