/*
 * Describes one payment request as plain fields with getters and setters, which the caller fills
 * before handing the object to the pay call. Nothing is validated: every value is stored exactly
 * as given. Every field but payType starts at its Java default, and toString lists all twelve
 * fields for logging.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

public class SDKPaymentInfo {

	private String cpOrderId; 		//cp 订单id
	private String roleId; 			//角色Id
	private String roleName;		//角色名
	/**
	 * The demo sets this from its amount box as a whole number, and no range is enforced, so zero
	 * or negative amounts pass through unchanged.
	 */
	private int money ; 			//金额
	/**
	 * Starts at 0, so a request whose type is never set is the fixed-amount kind; the demo's radio
	 * group switches it to 1.
	 */
	private int payType = 0; 		//0 定额 1非定额
	private int moreCharge ; 		//是否可以多次支付
	private String gameGold ; 		//游戏币名
	/**
	 * The demo sets 100, and nothing in this class applies the rate to money.
	 */
	private int rate;				//兑换比例
	private String noticeUrl ; 		//游戏服的支付结果通知地址
	private String productName; 	//商品名称
	/**
	 * This field and callBackStr start null and stay null unless set; string concatenation in
	 * toString then prints them as the text null.
	 */
	private String exStr = null ;	//扩展字段
	private String callBackStr=null;//透传字段

	public String getCallBackStr() {
		return callBackStr;
	}
	public String getCpOrderId() {
		return cpOrderId;
	}
	public String getExStr() {
		return exStr;
	}
	public String getGameGold() {
		return gameGold;
	}
	public int getMoney() {
		return money;
	}
	public int getMoreCharge() {
		return moreCharge;
	}
	public String getNoticeUrl() {
		return noticeUrl;
	}
	public int getPayType() {
		return payType;
	}
	public String getProductName() {
		return productName;
	}
	public int getRate() {
		return rate;
	}
	public String getRoleId() {
		return roleId;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setCallBackStr(String callBackStr) {
		this.callBackStr = callBackStr;
	}
	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}
	public void setExStr(String exStr) {
		this.exStr = exStr;
	}
	public void setGameGold(String gameGold) {
		this.gameGold = gameGold;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public void setMoreCharge(int moreCharge) {
		this.moreCharge = moreCharge;
	}
	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	@Override
	public String toString() {
		// Follows declaration order except that rate is printed after productName rather than
		// before noticeUrl.
		return "[ cpOrderId = " + cpOrderId + "  roleId=" + roleId + " roleName="
				+ roleName + " money =" + money + " payType = " + payType
				+ " moreCharge=" + moreCharge + " gameGold = " + gameGold
				+ " noticeUrl =" + noticeUrl + " productName =" + productName
				+ " rate = " + rate + " exStr = " + exStr + " callBackStr="
				+ callBackStr ;
	}
	
}
