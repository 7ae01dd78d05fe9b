/*
 * Unbound service that runs a notice fetch on each start. When the network is up it runs
 * GameNoticeTask; otherwise it shows a network-failure toast. A single Notice of type 3, created
 * in onCreate, is reused as the request for every start.
 */
package com.zenravex.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenravex.sdk.model.Notice;
import com.zenravex.sdk.task.GameNoticeTask;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.NetworkUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

public class PollingService extends Service
{
  private Notice pollingInfo;

  private void initPollingInfo()
  {
    pollingInfo = new Notice();
    pollingInfo.type = 3;
  }

  @Override
  public IBinder onBind(Intent arg0)
  {
    // Returning null means clients can only start this service, not bind to it.
    return null;
  }

  @Override
  public void onCreate()
  {
    LogUtil.log("PollingService", "onCreate----------------->");
    initPollingInfo();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    LogUtil.log("PollingService", "onDestroy------------------->");

  }
  
  @Override
  public void onStart(Intent intent, int startId)
  {
    LogUtil.log("PollingService", "onStart----------------->");
      if (!NetworkUtil.isNetworkAvailable(this))
      {
        ZenravexSdkUtil.showToast(this, "网络连接失败，请检查网络设置");
      }
      else
      {
        // A new task is created each start because an AsyncTask instance can be executed only
        // once.
        GameNoticeTask noticeTask = new GameNoticeTask(this, this.pollingInfo);
        noticeTask.execute();
      }
  }
}
