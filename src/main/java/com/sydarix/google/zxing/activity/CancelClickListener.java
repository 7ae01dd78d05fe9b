package com.sydarix.google.zxing.activity;

import android.view.View;

/**
 * “取消登录”按钮：不发送扫码数据，直接关闭确认页。
 */
class CancelClickListener implements View.OnClickListener {
	final ScanFinishActivity owner;

	CancelClickListener(ScanFinishActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
