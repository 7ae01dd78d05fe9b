/*
 * Positive button of the delete dialog: cancels the owner's current download job and swaps the
 * item back from its progress layout to its idle layout.
 */
package com.zenravex.sdk.ui;

import android.content.DialogInterface;
import android.view.View;

 class DeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final DownloadItemView owner;

	DeleteConfirmListener(DownloadItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.downloadTask.cancel();
		owner.idleLayout.setVisibility(View.VISIBLE);
		owner.progressLayout.setVisibility(View.GONE);
	}
}
