/*
 * Holds platform configuration, the logged-in platform user's data and information about a newer
 * game version. parseJson fills every field from a given JSONObject. toJsonObject writes the app,
 * user and current-version fields into a new JSONObject, which also replaces the inherited
 * jsonObject.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

public class PlatformInfo extends JsonEntity{
	public String appId;					//appid
	public String appKey;					//appkey
	public String zenravexAppKey;              //xxwan的 appkey
	public int refreshTime;					//刷新时间
	public int platformId;					//游戏平台id
	public String platformUserId;			//游戏平台用户id
	public String platformUserSign;			//游戏平台用户sign
	public String platformUsername;			//游戏平台账户名
	public String platformNickname;			//游戏平台昵称
	public String luntanUrl;				//论坛链接
	public String appName;					//游戏名
	public String appIcon;					//游戏ICON
	public String appDescription;			//游戏简介
	/**
	 * The update fields start at 0 or the empty string rather than null, so they hold usable
	 * values before parseJson runs.
	 */
	public int isGameHasNewVersion = 0;		//是否有新版本
	public int isGameNeedForceUpdate = 0;	//是否强制更新
	public String curGameVersionCode = "";	//当前游戏版本号
	public String curGameVersionName = "";	//当前游戏版本名 
	public String gameNewVersionUrl = "";	//新版下载链接
	public String gameNewVersionInfo = "";	//新版说明
	
	
	
	@Override
	public String toString() {
		return "PlatformInfo [appid=" + appId + ", appkey=" + appKey
				+ ", zenravexAppkey=" + zenravexAppKey + ", refreshtime="
				+ refreshTime + ", platformId=" + platformId
				+ ", platformUserId=" + platformUserId + ""
				+ platformUserSign + ", platformUsername=" + platformUsername + ""
				+ platformNickname + ", luntanUrl=" + luntanUrl + ", appname="
				+ appName + "" + appIcon + "" + appDescription
				+ ", isGameHasNewVersion=" + isGameHasNewVersion
				+ ", isGameNeedForceUpdate=" + isGameNeedForceUpdate
				+ ", curGameVersionCode=" + curGameVersionCode
				+ ", curGameVersionName=" + curGameVersionName
				+ ", gameNewVersionUrl=" + gameNewVersionUrl
				+ ", gameNewVersionInfo=" + gameNewVersionInfo + "]";
	}
	/**
	 * The update flags, the new-version URL and the new-version info are not written here; only
	 * parseJson handles them. Unlike ChargeData and RoleInfo, a JSONException does not yield null
	 * here: the partly filled object is returned after the stack trace is printed.
	 */
	public JSONObject toJsonObject() {
		try {
			jsonObject = new JSONObject();
			put("",appId);
			put("",appKey);
			put("",zenravexAppKey);
			put("",refreshTime);
			put("",platformId);
			put("",platformUserId);
			put("",platformUserSign);
			put("",platformUsername);
			put("",platformNickname);
			put("",luntanUrl);
			put("",appName);
			put("",appIcon);
			put("",appDescription);
			put("",curGameVersionCode);
			put("",curGameVersionName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	@Override
	public void parseJson(JSONObject x) {
		// Null input changes nothing. Any other input overwrites every field, including the update
		// fields that had non-null defaults.
		if (x!=null) {
			this.jsonObject = x;
			appId = getString("");
			appKey = getString("");
			zenravexAppKey = getString("");
			refreshTime = getInt("",0);
			platformId = getInt("",0);
			platformUserId = getString("");
			platformUserSign = getString("");
			platformUsername = getString("");
			platformNickname = getString("");
			luntanUrl = getString("");
			appName = getString("");
			appIcon = getString("");
			appDescription = getString("");
			isGameHasNewVersion = getInt("",0);
			isGameNeedForceUpdate = getInt("",0);
			curGameVersionCode = getString("");
			curGameVersionName = getString("");
			gameNewVersionUrl = getString("");
			gameNewVersionInfo = getString("");
		}
	}
	@Override
	public String getShortName() {
		return "";
	}
}
