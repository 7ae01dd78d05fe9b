/*
 * Holds the data for one recharge request in public fields: role, server, amount, charge point,
 * pass-through info, card details and channel codes. toJsonObject copies the fields into a new
 * JSONObject, and parseJson copies them back out of a given one. The class also implements
 * Serializable alongside its JsonEntity base.
 */
package com.zenravex.sdkall.frame.eneity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

/***
 * 充值数据
 */
public class ChargeData extends JsonEntity implements Serializable {
 	public String roleId;			//角色ID
	public String roleName;			//角色名
	public String serverId;			//服务器ID
	public int money;				//充值金额
	public int paymentId;			//充值计费点
	public String callBackInfo;		//开发商透传信息
	public String syncGameUrl;		//支付结果 回调通知
	public String yeepayAccount;	//易宝支付卡号
	public String yeepayPwd;		//易宝支付密码
	public String serverType;		//手机操作系统平台的类型
	public String operatorType;		//用户手机通讯运营商信息
	public int channelType;
	public String spCode;			//支付码
	public String cmdUp;
	public String cmdNotify;
	public String cmdReturn;
	

	@Override
	public String toString() {
		return "ChargeData [roleId=" + roleId + ", roleName=" + roleName
				+ ", serverId=" + serverId + ", money=" + money
				+ ", paymentId=" + paymentId + ", callBackInfo=" + callBackInfo
				+ ", syncGameUrl=" + syncGameUrl + ", yeepayAccount="
				+ yeepayAccount + ", yeepayPwd=" + yeepayPwd + ", serverType="
				+ serverType + ", operatorType=" + operatorType + ""
				+ channelType + ", spCode=" + spCode + ", cmdUp=" + cmdUp + "]";
	}
	public JSONObject toJsonObject() {
		try {
			// A new JSONObject is made on every call and kept as the inherited jsonObject,
			// replacing whatever parseJson stored there.
			jsonObject = new JSONObject();
			put("",roleId);
			put("",roleName);
			put("",serverId);
			put("",money);
			put("",paymentId);
			put("",callBackInfo);
			put("",syncGameUrl);
			put("",yeepayAccount);
			put("",yeepayPwd);
			put("",serverType);
			put("",operatorType);
			put("",channelType);
			put("",spCode);
			put("",cmdUp);
			put("",cmdNotify);
			put("",cmdReturn);
			return jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public void parseJson(JSONObject x) {
		// A null argument leaves every field and the stored jsonObject unchanged.
		if (x!=null) {
			this.jsonObject = x;
			roleId = getString("");
			roleName = getString("");
			serverId = getString("");
			money = getInt("",0);
			paymentId = getInt("",0);
			callBackInfo = getString("");
			syncGameUrl = getString("");
			yeepayAccount = getString("");
			yeepayPwd = getString("");
			serverType = getString("");
			operatorType = getString("");
			channelType =getInt("", 0);
			spCode = getString("");
			cmdUp = getString("");
			cmdNotify = getString("");
		}
	}
	@Override
	public String getShortName() {
		return "";
	}
}
