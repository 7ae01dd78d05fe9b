package com.zenravex.sdk;

/**
 * Payment result passed to a Handler when the payment screen closes; statusCode is 1 when the user
 * paid and 0 when nothing was paid.
 */
public class PaymentCallbackInfo
{
  public int statusCode;
  public String desc;
  public String money;

  @Override
  public String toString()
  {
    // Fields are printed as they are, so a null desc or money shows as null.
    return "PaymentCallbackInfo [statusCode=" + statusCode + ", desc=" + desc + ", money=" + money + "]";
  }
}
