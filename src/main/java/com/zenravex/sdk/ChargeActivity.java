/*
 * Passes lifecycle, key, touch, new-intent and activity-result callbacks to a ChargeActivityImlp
 * created in onCreate, and logs the main lifecycle steps.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.util.LogUtil;

public final class ChargeActivity extends Activity {

	private ChargeActivityImlp imlp=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LogUtil.log("ChargeActivity", "onCreate------------->");
		
		// Every other callback uses imlp, so onCreate must run first.
		imlp=new ChargeActivityImlp(this);
		imlp.onCreate(savedInstanceState);
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log("ChargeActivity", "onDestroy------------->");
		imlp.onDestroy();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed when the impl returns true; otherwise default handling, including
		// back, applies.
		return imlp.onKeyDown(keyCode, event)?true:super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		imlp.onNewIntent(intent);
	}



	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log("ChargeActivity", "onPause------------->");
		imlp.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log("ChargeActivity", "onResume------------->");
		imlp.onResume();
	}

	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogUtil.log("chargeActivityimpl", "onTouchEvent1-----------");
		// The touch result comes only from the impl; super is never called.
		return imlp.onTouchEvent(event);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		imlp.onActivityResult(requestCode, resultCode, data);
	}
}
