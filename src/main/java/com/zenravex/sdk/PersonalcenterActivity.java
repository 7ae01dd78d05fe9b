/*
 * Thin activity shell that forwards its lifecycle to a PersonalcenterActivityImpl created in
 * onCreate. Configuration changes, destruction and the back key are passed to that impl. Other
 * keys and the remaining callbacks keep the default Activity behavior.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.util.LogUtil;

public class PersonalcenterActivity extends Activity {

	private static String logTag = PersonalcenterActivity.class.getSimpleName();
	private PersonalcenterActivityImpl activityImpl;

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		activityImpl.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The impl must exist before onConfigurationChanged, onDestroy or onKeyDown run, since
		// each of them dereferences it.
		activityImpl = new PersonalcenterActivityImpl(this);
		activityImpl.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		LogUtil.log(logTag, "PersonalcenterActivity  onDestroy-->");
		activityImpl.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The impl's return value alone decides whether the back key is consumed; the
			// superclass never sees it.
			return activityImpl.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(logTag, "onResume------->");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
