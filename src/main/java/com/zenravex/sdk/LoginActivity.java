/*
 * Passes lifecycle, touch, key, activity-result and focus callbacks on to a LoginActivityImpl
 * created in onCreate.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.LogUtil;

public class LoginActivity extends Activity {

	private LoginActivityImpl imple;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imple = new LoginActivityImpl(this);
		imple.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log("LoginActivity", "onPause------------->");
		imple.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log("LoginActivity", "onDestroy------------->");
		imple.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Super also sees the touch, but its return value is dropped in favour of the impl's.
		super.onTouchEvent(event);
		return imple.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed when the impl returns true; otherwise default handling applies.
		return imple.onKeyDown(keyCode, event) ? true : super.onKeyDown(
				keyCode, event);
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go straight to the impl, without calling super.
        imple.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only the fact of a focus change is passed on; the hasFocus flag stays here.
		imple.onWindowFocusChanged();
	}
    
	
}
