package com.zenravex.sdk;

import android.content.DialogInterface;

class KeyCancelListener implements DialogInterface.OnCancelListener
{
  final BindMobilePhoneActivity activity;

  KeyCancelListener(BindMobilePhoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    // The guard tests currentView, but the button re-enabled belongs to changePasswordView.
    if (activity.currentView != null)
    {
      activity.changePasswordView.setButtonEnabled(true);
    }
  }
}
