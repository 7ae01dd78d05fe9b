/*
 * Does nothing on click, so the download keeps running and the dialog simply closes.
 */
package com.zenravex.sdk.ui;

import android.content.DialogInterface;

class DeleteCancelListener implements
		DialogInterface.OnClickListener {
	final DownloadItemView owner;

	DeleteCancelListener(DownloadItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
