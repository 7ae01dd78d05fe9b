/*
 * Negative button of the exit-confirm dialog: closes the dialog and reports exit code -37 to the
 * game's listener.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

class CancelExitClickListener implements DialogInterface.OnClickListener {
	final BaseMainRequest request;

	CancelExitClickListener(BaseMainRequest request) {
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		di.dismiss();
		request.listener.onExit(-37);
	}
}
