/*
 * Response listener that keeps its ScanFinishActivity so it can show toasts on it and close it
 * once the login succeeds.
 */
package com.sydarix.google.zxing.activity;

import android.widget.Toast;

import com.zenravex.sdkall.frame.listener.ResponseListener;

/**
 * 扫码登录请求的回调：成功时提示并关闭确认页，失败时只提示。
 */
class LoginCallback implements ResponseListener {
	final ScanFinishActivity owner;

	LoginCallback(ScanFinishActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object o, int result) {
		// Any result other than 0 falls through with no toast, and the page stays open.
		if (result == 0) {
			Toast.makeText(owner, "登录成功", Toast.LENGTH_LONG).show();
			owner.finish();
		}
	}

	@Override
	public void onCancel() {
		Toast.makeText(owner, "登录失败，请重新扫描二维码", Toast.LENGTH_LONG).show();
	}
}
