package com.zenravex.sdk;

import android.content.DialogInterface;

class AuthCancelListener implements DialogInterface.OnCancelListener
{
  final BindMobilePhoneActivity activity;


  AuthCancelListener(BindMobilePhoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface arg0)
  {
    // Cancelling the loading dialog re-enables the current page's button so the request can be
    // retried.
    if (activity.currentView != null)
    {
      activity.currentView.setButtonEnabled(true);
    }
  }
}
