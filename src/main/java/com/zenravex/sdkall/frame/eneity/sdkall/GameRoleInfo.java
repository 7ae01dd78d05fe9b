/*
 * A plain holder for the role fields sent with each role report. It checks nothing, and toString
 * prints every field for logging.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

/**
 * The game's role: infoType 0 when it is created, 1 when it enters the game, 3 when it levels up.
 */
public class GameRoleInfo {

	/**
	 * Stored as given; no setter limits it to the values the class comment lists.
	 */
	private int infoType;
	private String roleId;
	private String roleName;
	/**
	 * Kept as text like every field except infoType, so the level is passed on unparsed.
	 */
	private String roleLevel;
	private String serverId;
	private String serverName;

	public int getInfoType() {
		return infoType;
	}
	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getRoleLevel() {
		return roleLevel;
	}
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	@Override
	public String toString() {
		return "GameRoleInfo [infoType=" + infoType + ", roleId=" + roleId + ", roleName=" + roleName
				+ ", roleLevel=" + roleLevel + ", serverId=" + serverId + ", serverName=" + serverName + "]";
	}
}
