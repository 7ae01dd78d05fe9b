package com.zenravex.sdk;

import com.zenravex.sdk.util.ApiClient;

class InitRunnable
  implements Runnable
{
  final ZenraVexSDKManager manager;

  InitRunnable(ZenraVexSDKManager manager)
  {
    this.manager = manager;
  }

  public void run()
  {
    // Runs on the thread started by ZenraVexSDKManager.init, keeping network work off the main
    // thread.
    ApiClient.getInstance(this.manager.mContext).reportOnline();
  }
}
