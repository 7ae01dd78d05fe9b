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
    // The button stays disabled at the end; only its text returns to the request label.
    activity.phoneView.setButtonEnabled(false);
    activity.phoneView.setButtonText("获取验证码");
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
    activity.phoneView.setButtonEnabled(false);
    // Whole seconds remaining, truncated: 59999 ms shows "59秒".
    activity.phoneView.setButtonText(millisUntilFinished / 1000 + "秒");
  }

}
