/*
 * Dialog button handler that passes the stored APK URL to the host's showProgress; which button
 * was pressed is ignored.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

class ApkUrlClickListener implements DialogInterface.OnClickListener {
	final BaseMainRequest host;
	final String url;

	ApkUrlClickListener(BaseMainRequest host, String url) {
		this.host = host;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.showProgress(url);
	}
}
