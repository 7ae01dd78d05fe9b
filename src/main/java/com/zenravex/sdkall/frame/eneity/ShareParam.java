/*
 * Plain bean for the parameters of a custom game share: ids, role and server data, link and QR
 * data, title, text, thumbnail and callback info. Values go in through setters and come out
 * through getters. getJsonObject turns the current values into a new JSONObject and skips every
 * null field, so the output holds only what was set. It does not extend the JSON entity base used
 * by the other classes in this package. It also does not catch JSONException, so callers must
 * handle it.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *      用于自定义游戏分享的参数
 */
public class ShareParam {
	/**
	 * Because the numeric fields are Integer, an unset value is null and getJsonObject leaves it
	 * out, whereas an int field would always be written.
	 */
	private Integer douId;
	private String  uid;
	private String addTime;
	private String desc;		//分享内容
	private String title;		//分享标题
	private String iconurl;		//分享后的缩略图
	private String fullurl;		//分享后的网址
	private String callbackInfo;//回调信息
	private Integer id;	
	private String roleId;
	private String roleName;
	private Integer  roleLevel;
	private String serverId;
	private String serverName;
	private String urlCode;
	private String url;
	private String qrdata;		//二维码数据
	public String getAddTime() {
		return addTime;
	}
	public String getCallbackInfo() {
		return callbackInfo;
	}
	public String getDesc() {
		return desc;
	}
	public Integer getDouId() {
		return douId;
	}
	public String getFullurl() {
		return fullurl;
	}
	public String getIconurl() {
		return iconurl;
	}
	public Integer getId() {
		return id;
	}
	/**
	 * A fresh object is built on each call and nothing is stored on the instance, so repeated
	 * calls are independent. Example: with only title and desc set, the result has exactly the
	 * entries title and desc. Setting a field back to null drops it from the next result.
	 */
	public JSONObject getJsonObject() throws JSONException {
		JSONObject object = new JSONObject();
		if(id != null){
			object.put("", id);
		}
		if(douId != null){
			object.put("", douId);
		}
		if(uid != null){
			object.put("uid", uid);
		}
		if(roleId != null){
			object.put("roleId", roleId);
		}
		if(roleName != null){
			object.put("roleName", roleName);
		}
		if(roleLevel != null){
			object.put("roleLevel", roleLevel);
		}
		if(serverId != null){
			object.put("serverId", serverId);
		}
		if(serverName != null){
			object.put("serverName", serverName);
		}
		if(urlCode != null){
			object.put("urlCode", urlCode);
		}
		if(url != null){
			object.put("url", url);
		}
		if(fullurl != null){
			object.put("fullurl", fullurl);
		}
		if(addTime != null){
			object.put("addTime", addTime);
		}
		if(qrdata != null){
			object.put("qrdata", qrdata);
		}
		if(iconurl != null){
			object.put("iconurl", iconurl);
		}
		if(title != null){
			object.put("title", title);
		}
		if(desc != null){
			object.put("desc", desc);
		}
		if(callbackInfo != null){
			object.put("callbackInfo", callbackInfo);
		}
		return object;
	}
	public String getQrdata() {
		return qrdata;
	}
	public String getRoleId() {
		return roleId;
	}
	public Integer getRoleLevel() {
		return roleLevel;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getServerId() {
		return serverId;
	}
	public String getServerName() {
		return serverName;
	}
	public String getTitle() {
		return title;
	}
	public String getUid() {
		return uid;
	}
	public String getUrl() {
		return url;
	}
	public String getUrlCode() {
		return urlCode;
	}
	/**
	 * Setters store the value as given, with no checks. A null is accepted and means the field is
	 * left out of getJsonObject.
	 */
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setDouId(Integer douId) {
		this.douId = douId;
	}
	public void setFullurl(String fullurl) {
		this.fullurl = fullurl;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setQrdata(String qrdata) {
		this.qrdata = qrdata;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public void setRoleLevel(Integer roleLevel) {
		this.roleLevel = roleLevel;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUrlCode(String urlCode) {
		this.urlCode = urlCode;
	}
	
	/**
	 * Lists every field, nulls included, unlike getJsonObject, which omits them.
	 */
	@Override
	public String toString() {
		return "ShareParam [id=" + id + "" + douId + ", uid=" + uid
				+ ", roleId=" + roleId + ", roleName=" + roleName
				+ ", roleLevel=" + roleLevel + ", serverId=" + serverId
				+ ", serverName=" + serverName + ", urlCode=" + urlCode
				+ ", url=" + url + ", fullurl=" + fullurl + ", addTime="
				+ addTime + ", qrdata=" + qrdata + ", iconurl=" + iconurl
				+ ", title=" + title + ", desc=" + desc + ", callbackInfo="
				+ callbackInfo + "]";
	}
}
