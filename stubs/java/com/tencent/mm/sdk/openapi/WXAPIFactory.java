/*
 * Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind it: no WeChat here. After
 * sendReq(PayReq) it starts the app's <package>.wxapi.WXPayEntryActivity (new task) with the
 * answer in extras ERR_CODE (-2, user cancelled, unless a test set paid: 0) and ERR_STR;
 * handleIntent turns those extras back into a BaseResp for onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	/** Set only by tests: true makes the answer errCode 0 (paid). */
	public static boolean paid;

	public static final String ERR_CODE = "stand_in_wx_errCode";
	public static final String ERR_STR = "stand_in_wx_errStr";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return true;
			}

			// The real sendReq hands the request to WeChat; here it starts the entry activity
			// itself, and only for a PayReq.
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq)) {
					return false;
				}
				String pkg = context.getPackageName();
				Intent intent = new Intent();
				intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(ERR_CODE, paid ? 0 : -2);
				intent.putExtra(ERR_STR, paid ? null : "用户取消");
				context.startActivity(intent);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(ERR_CODE, -2);
				resp.errStr = intent.getStringExtra(ERR_STR);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
