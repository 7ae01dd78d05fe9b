/*
 * On a tap, opens a call confirmation dialog built with the context of the AboutPanel it was
 * given.
 */
package com.zenravex.sdk.ui;

import android.view.View;

import com.zenravex.sdk.dialog.CallConfirmDialog;

class ServiceCallListener implements View.OnClickListener {
	final AboutPanel panel;

	ServiceCallListener(AboutPanel aboutPanel) {
		super();
		panel = aboutPanel;
	}

	@Override
	public void onClick(View view) {
		new CallConfirmDialog(panel.context).show();
	}
}
