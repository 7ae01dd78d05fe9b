/*
 * Dismiss listener attached to the splash dialog that init shows when splash pictures exist;
 * closing the splash completes initialization by notifying the SDK listener.
 */
package com.zenravex.sdkall.request;

import android.content.DialogInterface;

import com.zenravex.sdkall.frame.device.Logger;

class SplashDismissListener implements DialogInterface.OnDismissListener {
		
		final ZenraVexSdkRequest request;
		
		SplashDismissListener(ZenraVexSdkRequest xxwansdkrequest){
			request = xxwansdkrequest;
		}
			
		@Override
		public void onDismiss(DialogInterface dialog) {
			Logger.debug("spalshListener----------onDismiss");
			// This is the same completion event that initTargetSdk sends.
			request.getSdkListener().onInitSuccess();
		}
}
