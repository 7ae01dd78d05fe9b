/*
 * Contract for the framework's server calls: platform info and order ids are fetched with results
 * sent to a ResponseListener, role info is uploaded without one, and release frees held resources.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdkall.frame.eneity.RoleInfo;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.listener.ResponseListener;

public abstract interface SdkApi
{
  public abstract void release();

  public abstract void requestOrderId(PlatformInfo params, ChargeData chargeInfo,ResponseListener responseListener);

  public abstract void requestPlatformInfo(PlatformInfo platformInfo ,ResponseListener responseListener);

  public abstract void uploadRoleInfo(RoleInfo userInfo, PlatformInfo paramGamePlatformInfo);
}
