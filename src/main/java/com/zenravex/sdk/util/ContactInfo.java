package com.zenravex.sdk.util;

/**    
 * 联系信息.    
 */
public class ContactInfo {
	
	
	/**
	 * 客服电话
	 */
	public static String phone = "0000-00000000";
	
	
	/**
	 * 客服qq
	 */
	public static String qq = "1000000000";
}
