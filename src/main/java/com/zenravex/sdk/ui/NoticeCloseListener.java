/*
 * Closes its NoticeWindowView. It removes the window, unlocks touch on the controller's view and
 * marks the notice as no longer showing.
 */
package com.zenravex.sdk.ui;

import android.view.View;

class NoticeCloseListener implements View.OnClickListener {
	final NoticeWindowView owner;

	NoticeCloseListener(NoticeWindowView noticeWindowView) {
		this.owner = noticeWindowView;
	}

	@Override
	public void onClick(View view) {
		this.owner.dismiss();
		this.owner.controller.controllerView.setTouchLocked(false);
		this.owner.setShowing(false);
	}
}
