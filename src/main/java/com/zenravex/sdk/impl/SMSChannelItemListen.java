/*
 * Item clicks on the SMS charge list. The chosen NoteChannels entry is stored on the owner; when
 * its isShowMsg is 1, a PayConfirmView is pushed so the user confirms first, and otherwise the
 * order is placed at once. Placing the order copies the channel's price and command data into the
 * owner's shared ChargeData and starts a PayOrderTask through the owner.
 */
package com.zenravex.sdk.impl;

import android.view.View;
import android.widget.AdapterView;

import com.zenravex.sdk.model.NoteChannels;
import com.zenravex.sdk.task.PayOrderTask;
import com.zenravex.sdk.ui.PayConfirmView;
import com.zenravex.sdk.util.LogUtil;

class SMSChannelItemListen implements AdapterView.OnItemClickListener {

	final ChargeActivityImlp owner;

	SMSChannelItemListen(ChargeActivityImlp owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		NoteChannels nChannels = (NoteChannels) parent.getAdapter().getItem(
				position);
		owner.noteChannel = nChannels;
		if (nChannels.isShowMsg == 1) {
			owner.smsChannelChargeLayout = new PayConfirmView(nChannels,
					owner.mActivity,owner.tip);
			owner.smsChannelChargeLayout.setClickListener(owner);
			owner.smsChannelChargeLayout.setBackClickListener(owner);
			owner.pushView2Stack(owner.smsChannelChargeLayout);

		} else {
			order(owner, nChannels);
		}

	}

	/**
	 * 所选金额的话费支付订单；需要确认的渠道在PayConfirmView确认后调用
	 */
	static void order(ChargeActivityImlp owner, NoteChannels nChannels) {
			LogUtil.log(ChargeActivityImlp.CLASS_NAME, "话费支付生成订单-----------------");
			// paymentId is fixed at 17 for every order placed here, overwriting any channel chosen
			// earlier; money also becomes the channel price.
			owner.mChargeData.paymentId = 17;
			owner.mChargeData.serverType = nChannels.serverType;
			owner.mChargeData.isFmm = nChannels.isFmm;
			owner.mChargeData.money = nChannels.price;
			owner.mChargeData.spCode = nChannels.spCode;
			owner.mChargeData.cmdUp = nChannels.command;
			PayOrderTask task = new PayOrderTask(owner,owner.mChargeData);
			owner.startTask(task, new Void[0]);
	}

}
