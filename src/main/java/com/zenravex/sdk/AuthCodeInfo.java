/*
 * Holds one bind-phone flow's verification-code state: the code, its validity seconds, resend
 * countdown seconds and a validity flag, which starts true.
 */
package com.zenravex.sdk;

class AuthCodeInfo
{
  String authCode;
  int validTime;
  int nextTime;
  boolean valid;

  final BindMobilePhoneActivity activity;

  AuthCodeInfo(BindMobilePhoneActivity activity)
  {
    this.activity = activity;
    valid = true;
  }

  @Override
  public String toString()
  {
    return "AuthCodeInfo:" + "[authCode = " + authCode + ",validTime=" + validTime + ",nextTime=" +nextTime + ",isValid="+valid +"]";
  }
}
