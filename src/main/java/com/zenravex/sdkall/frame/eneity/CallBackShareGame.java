package com.zenravex.sdkall.frame.eneity;

import org.json.JSONObject;

/**
 * 
 * 			调用sdk接口后的回调函数
 * 			resultCode  结果码
 * 			resultDescr	结果描述
 * 			data        返回的数据
 *
 */
public interface CallBackShareGame {
	public void onCallback(int resultCode, String resultDescr , JSONObject data);
}
