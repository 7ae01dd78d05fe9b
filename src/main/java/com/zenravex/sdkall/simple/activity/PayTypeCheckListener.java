/*
 * Maps the demo's pay-type radio buttons, ids 9 and 10, onto payType 0 or 1 of the activity's
 * shared payment object; any other checked id changes nothing.
 */
package com.zenravex.sdkall.simple.activity;

import android.widget.RadioGroup;

class PayTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	private final SDKDemoActivity activity;

	PayTypeCheckListener(SDKDemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == 9) {
			// 定额
			activity.paymentInfo.setPayType(0);
		}
		if (checkedId == 10) {
			// 不定额
			activity.paymentInfo.setPayType(1);
		}
	}
}
