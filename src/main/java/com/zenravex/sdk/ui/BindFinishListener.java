/*
 * Handles the bind-success confirm click: if the stored context is an Activity it finishes it,
 * closing the binding screen; any other context leaves the click with only a log line.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.zenravex.sdk.BindMobilePhoneActivity;

class BindFinishListener implements View.OnClickListener{
	final BindSuccessView owner;
	final Context context;

	BindFinishListener(final BindSuccessView owner, final Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Log.e("Binding success", "===============context don't instanceof Activity=============");
		// The cast requires the activity to be a BindMobilePhoneActivity.
		if(context instanceof Activity){
			Log.e("Binding success", "===============context instanceof Activity=============");
			((BindMobilePhoneActivity)context).finish();
		}	
	}
}
