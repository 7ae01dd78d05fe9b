/*
 * Carries a login result in public fields that callers set directly, with no checks. toString
 * prints every field on one line, including the raw obs list and the share switch, and the demo
 * shows that text after a successful login.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

import java.util.List;

public class CallbackInfo {
	public int statusCode;		//状态码
	public String userId;		//用户Id
	public String userName;		//用户名
	public int platfromId;		//平台Id
	public String timestamp;	//时间
	public String sign;			//签名
	public String desc;			//描述
	public String tokenId;		//Token
	public List obs;
	public int isEnableShareGame; //分享游戏开关 0 关
	@Override
	public String toString() {
		return "CallbackInfo [statusCode=" + statusCode + ", userId="
				+ userId + ", userName=" + userName + ", platfromId="
				+ platfromId + ", timestamp=" + timestamp + ", sign=" + sign
				+ ", desc=" + desc + ", tokenId=" + tokenId +", obs="+obs +", isEnableShareGame="+isEnableShareGame+"]";
	}
	
	
}
