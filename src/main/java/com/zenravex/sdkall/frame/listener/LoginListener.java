package com.zenravex.sdkall.frame.listener;

/**
 * Login outcome as an untyped object and a code, plus a separate cancel path.
 */
public interface LoginListener {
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
