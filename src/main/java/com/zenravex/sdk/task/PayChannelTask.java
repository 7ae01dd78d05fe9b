/*
 * Fetches payment channels for the charge in the background, filters them, and hands the result to
 * the charge activity. onPostExecute hides the dialog, and a blank reply, an unparsable Result, a
 * non-zero code or an empty channel array each show a toast and finish the activity. Otherwise a
 * channel is kept only if its paymentType is in the static supportedChannels set. SMS-charge
 * channels also need SEND_SMS granted, and PAYTYPE_KUAIJIE needs a logged-in user. The kept
 * channels are stored on payChannelLists and passed with chargeDescr to payChannal.
 */
package com.zenravex.sdk.task;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.model.PayChannelList;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.JsonMapper;
import com.zenravex.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PayChannelTask extends AsyncTask<Void, Void, String> {

	private static final String TAG = PayChannelTask.class.getSimpleName();
	private ChargeActivityImlp chargeActivity;
	/**
	 * Holds mChargeData.roleId as read at construction; it is the value sent to queryPayResult.
	 */
	private String chargeId;
	private int payType;

	public PayChannelTask(ChargeActivityImlp chargeActivity, int payType) {
		this.chargeActivity = chargeActivity;
		this.payType = payType;
		chargeId = chargeActivity.mChargeData.roleId;
	}

	/**
	 * Asks the PackageManager about this app's own package; any exception is caught and counts as
	 * not granted.
	 */
	private boolean hasSmsPermission() {
		try {
			int perm = chargeActivity.mActivity.getPackageManager()
					.checkPermission(
							Manifest.permission.SEND_SMS,
							chargeActivity.mActivity.getPackageName());
			if (perm == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		} catch (Exception e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	protected String doInBackground(Void... params) {
		String payResultJson = ApiClient
				.getInstance(chargeActivity.mActivity).queryPayResult(
						chargeId);
		return payResultJson;
	}

	@Override
	protected void onPostExecute(String payResultJson) {
		LogUtil.log(TAG, "获取支付列表渠道--->" + payResultJson);
		chargeActivity.hideDialog();
		// Covers both null and empty replies before any parsing is tried.
		if (TextUtils.isEmpty(payResultJson)) {
			Toast.makeText(chargeActivity.mActivity, "很抱歉！未能获取到可用的支付通道",
					Toast.LENGTH_SHORT).show();
			chargeActivity.mActivity.finish();
		} else {
			Result result = (Result) JsonMapper.parseNamedBean(Result.class,
					payResultJson);
			if (result == null) {
				Toast.makeText(chargeActivity.mActivity, "很抱歉！未能获取到可用的支付通道",
						Toast.LENGTH_SHORT).show();
				chargeActivity.mActivity.finish();
			} else if (result.resultCode != 0) {
				Toast.makeText(
						chargeActivity.mActivity,
						TextUtils.isEmpty(result.resultDescr) ? "很抱歉！未能获取到可用的支付通道"
								: result.resultDescr, Toast.LENGTH_SHORT).show();
				chargeActivity.mActivity.finish();
			} else {
				PayChannelList[] payChannelLists = (PayChannelList[]) JsonMapper
						.parseBeanArray(PayChannelList.class, payResultJson);
				if (payChannelLists == null || payChannelLists.length < 1) {
					Toast.makeText(chargeActivity.mActivity, "网络连接失败，请检查网络设置",
							Toast.LENGTH_SHORT).show();
					chargeActivity.mActivity.finish();
				} else {
					List<PayChannelList> payLists = new ArrayList<PayChannelList>();
					// Filters run in order of support, permission, then login, and failing any one
					// skips the entry. For example, a reply with ALIPAY and KUAIJIE for a
					// logged-out user keeps only ALIPAY.
					for (int i = 0, size = payChannelLists.length; i < size; i++) {
						PayChannelList payChannelList = payChannelLists[i];
						if (!supportedChannels
								.contains(payChannelList.paymentType)) {
							continue;
						}
						if (payChannelList.paymentType == ChargeActivityImlp.PAYTYPE_CHARGE
								&& !hasSmsPermission()) {
							continue;
						}
						if (!ZenraVexAppService.isLoggedIn(chargeActivity.mActivity)
								&& payChannelList.paymentType == ChargeActivityImlp.PAYTYPE_KUAIJIE) {
							continue;
						}
						payLists.add(payChannelList);
					}
					LogUtil.log("CLASS_NAME", "payLists--------"
							+ payLists.toString());
					// If every entry was filtered out, this is an empty array and is still passed
					// to payChannal, unlike an empty reply, which finishes the activity.
					PayChannelList[] paymentTypes = payLists
							.toArray(new PayChannelList[payLists.size()]);
					chargeActivity.payChannelLists = paymentTypes;
					chargeActivity.payChannal(result.chargeDescr, paymentTypes);
				}
			}
		}
	}

	/**
	 * Filled once by the static block below and shared by all instances; a channel whose type is
	 * not listed is dropped even when the server offers it.
	 */
	private static Set supportedChannels = new HashSet();

	static {
		supportedChannels.add(ChargeActivityImlp.PAYTYPE_ALIPAY);
		supportedChannels.add(ChargeActivityImlp.PAYTYPE_TENPAY);
		supportedChannels.add(ChargeActivityImlp.PAYTYPE_UNION);
		supportedChannels.add(ChargeActivityImlp.PAYTYPE_CHARGE);
		supportedChannels.add(ChargeActivityImlp.PAYTYPE_KUAIJIE);
		supportedChannels.add(ChargeActivityImlp.PAYTYPE_NEW_CARD);
		supportedChannels.add(ChargeActivityImlp.PAYTYPE_AFTER_PLAYING);
		supportedChannels.add(ChargeActivityImlp.PAYTYPE_FAST_ALIPAY);
		supportedChannels.add(ChargeActivityImlp.PAYTYPE_PAYECO);
		supportedChannels.add(ChargeActivityImlp.PAYTYPE_WEIXIN);
	}

}
