/*
 * Applies download messages to the host's progress dialog: 0 sets the maximum, 1 the current
 * value, 2 closes it and installs the downloaded file, and -1 shows the Bundle's "error" text as a
 * long toast.
 */
package com.zenravex.sdkall.frame;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ProgressHandler extends Handler {
	final BaseMainRequest host;

	ProgressHandler(BaseMainRequest host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			String error;
			switch (msg.what) {
			case 2:
				host.progressDialog.dismiss();
				host.installApk(host.downloader.getDownloadedFile());
				break;
			case 0:
				host.progressDialog.setMax(msg.arg1);
				break;
			case 1:
				host.progressDialog.setProgress(msg.arg1);
				break;
			case -1:
				error = msg.getData().getString("error");
				 Toast.makeText(host.context, error, Toast.LENGTH_LONG).show();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
