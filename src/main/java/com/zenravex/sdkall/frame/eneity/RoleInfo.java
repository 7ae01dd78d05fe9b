/*
 * Describes a game role and its server for sending out. toJsonObject builds a new JSONObject from
 * the public fields, while parseJson does nothing, so data flows in one direction only.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

/***
 * 角色信息
 */
public class RoleInfo extends JsonEntity {
	public String roleId;		// 角色ID
	public String roleName;		// 角色名
	public String roleLevel;	// 等级
	public String serverName;	// 服务器名
	public String serverId; 	//角色所在区服id
	public int infoType; 		//信息类型
	
	@Override
	public String toString() {
		return "RoleInfo [roleID=" + roleId + ", roleName="
				+ roleName + ", roleLevel=" + roleLevel + ", serverName="
				+ serverName + "serverId = "+ serverId + "]";
	}

	public JSONObject toJsonObject() {
		try {
			jsonObject = new JSONObject();
			put("",roleId);
			put("",roleName);
			put("",roleLevel);
			put("",serverName);
			put("",serverId);
			put("",infoType);
			return jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public void parseJson(JSONObject x) {

	}

	@Override
	public String getShortName() {
		return "";
	}
}
