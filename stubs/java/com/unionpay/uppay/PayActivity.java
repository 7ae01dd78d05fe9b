/*
 * Stand-in for the UnionPay SDK's PayActivity: no payment form here; when created it finishes at
 * once with RESULT_OK and extra "pay_result" = "cancel" ("success" if a test set paid).
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	/** Set only by tests: true makes the answer "success". */
	public static boolean paid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", paid ? "success" : "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}
