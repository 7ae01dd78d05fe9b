/*
 * Holds the outcome of a request: a result code, two message texts and a flag. Only parseJson
 * fills it, and there is no method that writes it back to JSON.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

/**
 * 请求结果
 * resultCode;		结果码
 * resultDescr;		返回消息
 * chargeDescr;		支付消息
 */
public class Result extends JsonEntity {
	@SuppressWarnings("unused")
	private static String TAG = Result.class.getSimpleName();
	public int resultCode;		// 结果码
	public String resultDescr;		// 返回消息
	public String chargeDescr;		// 支付返回消息
	public int resultFlag; // 结果标识
	public ResultData  resultData;
	
	@Override
	public String toString() {
		return "Result [resultCode=" + resultCode + ", resultDescr="
				+ resultDescr + ", chargeDescr=" + chargeDescr + "]";
	}

	@Override
	public void parseJson(JSONObject x) {
		if (x!=null) {
			this.jsonObject = x;
			// resultCode and resultFlag pass 1 to getInt, where most entities pass 0. parseJson
			// does not touch resultData.
			resultCode = getInt("",1);
			resultDescr = getString("");
			chargeDescr = getString("");
			resultFlag = getInt("",1);
		}
	}
	@Override
	public String getShortName() {
		return "";
	}
}
