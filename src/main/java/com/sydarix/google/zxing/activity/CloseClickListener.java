/*
 * Click handler that only finishes the owning ScanFinishActivity, so that page closes without
 * sending any scan data.
 */
package com.sydarix.google.zxing.activity;

import android.view.View;

/**
 * 顶部“关闭”按钮和“取消登录”按钮：不发送扫码数据，直接关闭确认页。
 */
class CloseClickListener implements View.OnClickListener {
	final ScanFinishActivity owner;

	CloseClickListener(ScanFinishActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
