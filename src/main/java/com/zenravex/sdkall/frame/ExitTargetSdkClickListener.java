/*
 * Dialog button handler that closes the dialog first, then asks the host to exit the target SDK
 * with the host's own callback listener.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

class ExitTargetSdkClickListener implements DialogInterface.OnClickListener {
	final BaseMainRequest host;

	ExitTargetSdkClickListener(BaseMainRequest host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		host.exitTargetSdk(host.sdkCallbackListener);
	}
}
