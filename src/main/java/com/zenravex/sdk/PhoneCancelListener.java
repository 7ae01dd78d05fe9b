package com.zenravex.sdk;

import android.content.DialogInterface;

class PhoneCancelListener implements DialogInterface.OnCancelListener
{
  final BindMobilePhoneActivity activity;

  PhoneCancelListener(BindMobilePhoneActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void onCancel(DialogInterface dialog)
  {
    // Cancelling the loading dialog re-enables the current page's button so the request can be
    // retried.
    if (activity.currentView != null)
    {
      activity.currentView.setButtonEnabled(true);
    }
  }
}
