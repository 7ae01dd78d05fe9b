package com.zenravex.sdkall.frame.listener;

/**
 * A server reply as an untyped object and a code, or onCancel when the request fails.
 */
public interface ResponseListener {
	/**
	 * 结果回调方法
	 * @param o
	 * @param result
	 */
	public void onResult( Object o , int result );
	/**
	 * 取消回调
	 */
	public void onCancel();
}
