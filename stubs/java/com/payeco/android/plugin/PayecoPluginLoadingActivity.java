/*
 * Stand-in for the Payeco payment plugin's PayecoPluginLoadingActivity: no plugin here; when
 * created it sends the broadcast named by the "Broadcast" extra with extra "upPay.Rsp" = a JSON
 * text (respCode W101, the user left the plugin, unless a test set paid) and finishes.
 */
package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PayecoPluginLoadingActivity extends Activity {
	/** Set only by tests: true makes the answer respCode 0000 with Status 02 (paid). */
	public static boolean paid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent request = getIntent();
		JSONObject rsp = new JSONObject();
		try {
			if (paid) {
				rsp.put("respCode", "0000");
				rsp.put("respDesc", "成功");
				rsp.put("Status", "02");
				try {
					JSONObject req = new JSONObject(request.getStringExtra("upPay.Req"));
					if (req.has("MerchOrderId")) {
						rsp.put("MerchOrderId", req.getString("MerchOrderId"));
					}
				} catch (JSONException | NullPointerException e) {
					// no readable request: answer without the order id
				}
			} else {
				rsp.put("respCode", "W101");
				rsp.put("respDesc", "用户主动退出插件");
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Intent answer = new Intent(request.getStringExtra("Broadcast"));
		answer.putExtra("upPay.Rsp", rsp.toString());
		sendBroadcast(answer);
		finish();
	}
}
