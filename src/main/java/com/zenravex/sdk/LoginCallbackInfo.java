/*
 * Plain carrier for a login outcome. It holds a status code, whose named values are
 * STATUS_SUCCESS, STATUS_FAILURE and STATUS_CLOSE_VIEW, plus user, signature, token, session and
 * product fields. toString lists every field for logging.
 */
package com.zenravex.sdk;

public class LoginCallbackInfo
{
  public static final int STATUS_SUCCESS = 0;
  public static final int STATUS_FAILURE = -1;
  public static final int STATUS_CLOSE_VIEW = -2;

  public int statusCode;
  public String userName;
  public String timestamp;
  public String sign;
  public String tokenId;
  public int isEnableShareGame;
  public String sessionId;
  public String gmUid;
  public Integer productId;
  public String amounts = null;

  @Override
  public String toString()
  {
    return "LoginCallbackInfo [statusCode=" + statusCode + ", userName=" + userName + ", timestamp="
        + timestamp + ", sign=" + sign + ", tokenId=" + tokenId + ", isEnableShareGame="
        + isEnableShareGame + ", sessionId=" + sessionId + ", gmUid=" + gmUid + ", productId="
        + productId + ", amounts=" + amounts + "]";
  }
  
}
