/*
 * Click handler that passes the click on to ScanFinishActivity.sendLoginInfo, which does the
 * actual request; it keeps no state beyond its owner.
 */
package com.sydarix.google.zxing.activity;

import android.view.View;

/**
 * “登录”按钮：把扫到的二维码内容发给服务器确认网页版游戏登录。
 */
class LoginClickListener implements View.OnClickListener {
	final ScanFinishActivity owner;

	LoginClickListener(ScanFinishActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.sendLoginInfo();
	}
}
