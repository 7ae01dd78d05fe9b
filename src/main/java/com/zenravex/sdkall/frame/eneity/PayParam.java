/*
 * Keeps the response object as given in the inherited jsonObject; parseJson extracts no fields, so
 * callers read values from that object.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

/**
 * 订单号请求（requestId 2）的返回
 */
public class PayParam extends JsonEntity {

	@Override
	public void parseJson(JSONObject x) {
		this.jsonObject = x;
	}

	@Override
	public String getShortName() {
		return "";
	}
}
