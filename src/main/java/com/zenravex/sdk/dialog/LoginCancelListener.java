/*
 * Cancels the LoginDialog it holds when the switch-account text is tapped.
 */
package com.zenravex.sdk.dialog;

import android.view.View;

class LoginCancelListener implements View.OnClickListener{
	final LoginDialog dialog;
	
	LoginCancelListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}

}
