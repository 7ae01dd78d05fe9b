/*
 * Dialog button handler that only closes its own dialog; the stored host is never read.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final BaseMainRequest host;

	DismissClickListener(BaseMainRequest host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
