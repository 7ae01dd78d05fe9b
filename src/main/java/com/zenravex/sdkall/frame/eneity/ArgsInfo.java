/*
 * Moves two strings between the fields and a JSONObject held in the inherited jsonObject.
 * toJsonObject builds a fresh object from the fields and returns null if a put throws
 * JSONException. parseJson replaces the stored object and reads both fields back, and does nothing
 * when given null.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码登录的参数：二维码内容和平台token
 */
public class ArgsInfo extends ResultData {
	public String qrData;
	public String tokenId;

	public JSONObject toJsonObject() {
		try {
			jsonObject = new JSONObject();
			put("", qrData);
			put("", tokenId);
			return jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void parseJson(JSONObject x) {
		if (x != null) {
			this.jsonObject = x;
			qrData = getString("");
			tokenId = getString("");
		}
	}

	@Override
	public String getShortName() {
		return "";
	}

	@Override
	public String toString() {
		return "ArgsInfo [qrData=" + qrData + ", tokenId=" + tokenId + "]";
	}
}
