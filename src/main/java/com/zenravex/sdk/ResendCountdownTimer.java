/*
 * Android CountDownTimer for the resend button on AccountsSecurityActivity's codeView. Each tick
 * disables it and shows whole seconds left, e.g. 59999 ms shows "59秒". Finishing re-enables it
 * with the request label.
 */
package com.zenravex.sdk;

import android.os.CountDownTimer;

class ResendCountdownTimer extends CountDownTimer
{
  final AccountsSecurityActivity activity;

  public ResendCountdownTimer(AccountsSecurityActivity activity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish()
  {
    activity.codeView.setButtonEnabled(true);
    activity.codeView.setButtonText("获取验证码");
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
    activity.codeView.setButtonEnabled(false);
    activity.codeView.setButtonText(millisUntilFinished / 1000 + "秒");
  }
}
