/* Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request (errCode 0 success, -2 user cancelled). */
package com.tencent.mm.sdk.modelbase;

/**
 * Concrete here, with two fields; the real BaseResp is abstract and also has transaction and
 * getType.
 */
public class BaseResp {
	public int errCode;
	public String errStr;
}
