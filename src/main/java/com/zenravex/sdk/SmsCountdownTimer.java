/*
 * Countdown for the code button on AccountsSecurityActivity's phoneView. While ticking the button
 * is disabled and shows remaining whole seconds, e.g. 30500 ms gives "30秒". On finish it is
 * re-enabled with its request label.
 */
package com.zenravex.sdk;

import android.os.CountDownTimer;

class SmsCountdownTimer extends CountDownTimer
{
  final AccountsSecurityActivity activity;

  public SmsCountdownTimer(AccountsSecurityActivity activity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish()
  {
    activity.phoneView.setCodeButtonEnabled(true);
    activity.phoneView.setCodeButtonText("获取验证码");
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
    activity.phoneView.setCodeButtonEnabled(false);
    activity.phoneView.setCodeButtonText(millisUntilFinished / 1000 + "秒");
  }

}
