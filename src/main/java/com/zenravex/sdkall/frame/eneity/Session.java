/*
 * Holds the logged-in user's session and account data. parseJson fills it from a server
 * JSONObject, and callers read it through the public fields. It has no method that writes JSON
 * back. Passing null to parseJson leaves the earlier values in place.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

/***
 * 用户会话
 */
public class Session extends JsonEntity {
	@SuppressWarnings("unused")
	private static String TAG = Session.class.getSimpleName();

	@Override
	public String toString() {
		return "Session [userId=" + userId + ", userAccount=" + userAccount
				+ ", password=" + password + ", money=" + money + ", loginTime="
				+ loginTime + ", sign=" + sign + ", newPassword=" + newPassword
				+ ", accountType=" + accountType + ", nickName=" + nickName + ""
				+ sex + ", birthday=" + birthday + ", bindMobile=" + bindMobile
				+ ", bindEmail=" + bindEmail + "" + bindIdCard + ", isAgentPubeit=" + isAgentPubeit
				+ ", isfastPay=" + isFastPay + ", noLoginPay=" + noLoginPay + ", tokenId=" + tokenId
				+ ", isShowBind="+ isShowBind + ", isEnableShareGame=" + isEnableShareGame + ", productId=" + productId + "]";
	}

	public int userId;                           //用户的ID
	public String userAccount;      		    //用户帐号
	public String password;                    //用户密码
	public double money;							//用户余额
	public String loginTime;					//登录时间戳
	public String sign;						//登录认证
	public String newPassword;				//更改密码的新密码
	public int accountType;					//账号类型
	public String nickName;   				//用户昵称
	public int sex;							//用户性别
	public String birthday;   				//用户生日
	public String bindMobile;			    //绑定手机号 
	public String bindEmail;				    //绑定邮箱  
	public String bindIdCard;				    //绑定的身份证号 
	public int isAgentPubeit;						//是否是自主SDK
	public int isFastPay;					    //是否允许快速支付
	public int noLoginPay;					    //是否允许未登录支付
	public String tokenId;					    //用于分享的ID 
	public int isShowBind;					    //是否显示绑定
	/**
	 * isEnableShareGame and productId are Integer, not int, so they stay null until parseJson
	 * assigns them, and toString prints null for them before that.
	 */
	public Integer isEnableShareGame ;         //是否激活分享功能
	public Integer productId;                  //产品id
	
	@Override
	public void parseJson(JSONObject x) {
		// Each non-null call replaces the stored jsonObject and reassigns all 21 fields, so the
		// instance reflects only the latest object passed in.
		if (x!=null) {
			this.jsonObject = x;
			userId = getInt("",0);
			userAccount = getString("");
			password = getString("");
			// money is the only double field and is read with getDouble and a 0.0 fallback
			// argument.
			money = getDouble("",0.0);
			loginTime = getString("");
			sign = getString("");
			newPassword = getString("");
			accountType = getInt("",0);
			nickName = getString("");
			sex = getInt("", 0);
			birthday = getString("");
			bindMobile = getString("");
			bindEmail = getString("");
			bindIdCard = getString("");
			isAgentPubeit = getInt("",0);
			isFastPay = getInt("",0);
			noLoginPay = getInt("",0);
			isShowBind = getInt("",0);
			tokenId = getString("");
			productId = getInt("",0);
			isEnableShareGame = getInt("",0);
		}
	}
	@Override
	public String getShortName() {
		return "";
	}
}
