/*
 * One tick of the resend countdown: decrements codeInfo.nextTime and, until it reaches zero, shows
 * the remaining seconds and reposts itself one second later on the current view.
 */
package com.zenravex.sdk;

class ResendCountdownRunnable implements Runnable
{
  final BindMobileHandler handler;

  ResendCountdownRunnable(BindMobileHandler handler)
  {
    this.handler = handler;
  }

  public void run()
  {
    handler.activity.codeInfo.nextTime--;
    if (handler.activity.codeInfo.nextTime <= 0)
    {
      handler.activity.currentView.setButtonText("获取验证码");
      handler.activity.currentView.setButtonEnabled(true);
      return;
    }
    handler.activity.currentView.setButtonText(handler.activity.codeInfo.nextTime + "秒可再获取");
    handler.activity.currentView.postDelayed(this, 1000);
  }
}
