/*
 * Opened by WeChat with a payment result. onCreate hands the intent to the WeChat API, which calls
 * onResp; onResp rebroadcasts the errCode under WXPayReceiver.ACTION and closes the screen.
 */
package net.mellalor.lmdgqmzz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdk.impl.WXPayReceiver;

/**
 * Receives WeChat's answer to a payment and passes errCode on to WXPayReceiver in the charge screen.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, ZenraVexSDKManager.WX_APPID);
		// An intent the API does not recognise gets no callback, so the screen closes here instead
		// of staying open and empty.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent(WXPayReceiver.ACTION);
		// Limits the broadcast to this app's own receivers.
		intent.setPackage(getPackageName());
		intent.putExtra("errCode", resp.errCode);
		sendBroadcast(intent);
		finish();
	}
}
