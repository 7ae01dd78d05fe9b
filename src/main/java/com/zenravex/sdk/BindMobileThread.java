/*
 * Performs one phone-binding API call off the main thread. It sends phoneRequest with requestType
 * through ApiClient. It then posts the raw JSON reply to activity.handler as msg.obj, with
 * messageWhat as msg.what. BindMobileHandler switches on that value.
 */
package com.zenravex.sdk;

import com.zenravex.sdk.model.BindCheckPojo;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.LogUtil;

/**
 * 绑定手机线程
 * 
 */
class BindMobileThread extends Thread
{

  final BindMobilePhoneActivity activity;
  private BindCheckPojo phoneRequest;
  private int requestType;
  private int messageWhat;

  public BindMobileThread(BindMobilePhoneActivity activity, BindCheckPojo phoneRequest, int requestType, int messageWhat)
  {
    super();
    this.activity = activity;
    this.phoneRequest = phoneRequest;
    this.requestType = requestType;
    this.messageWhat = messageWhat;
  }

  @Override
  public void run()
  {
    ApiClient client = ApiClient.getInstance(activity);
    String json = client.sendPhoneRequest(this.requestType, this.phoneRequest);
    LogUtil.log(BindMobilePhoneActivity.tag, "BindMobileThread json -> " + json);
    activity.handler.obtainMessage(messageWhat, json).sendToTarget();
  }
}
