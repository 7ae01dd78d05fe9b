/*
 * Runnable that destroy posts to the UI thread; it recycles the request's ZenraVexSDKManager and
 * then drops the reference.
 */
package com.zenravex.sdkall.request;

class ManagerRecycler implements Runnable {
		final ZenraVexSdkRequest request;
		
		ManagerRecycler(ZenraVexSdkRequest xxwansdkrequest) {
			request = xxwansdkrequest;
		}

		@Override
		public void run() {
				request.sdkManager.recycle();
				request.sdkManager = null;
		}		
	}
