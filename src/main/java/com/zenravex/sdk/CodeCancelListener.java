/*
 * When a dialog it listens to is cancelled, re-enables the action button on the activity's current
 * page, if one exists.
 */
package com.zenravex.sdk;

import android.content.DialogInterface;

class CodeCancelListener implements DialogInterface.OnCancelListener
{

  final BindMobilePhoneActivity activity;
  CodeCancelListener(BindMobilePhoneActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void onCancel(DialogInterface arg0)
  {
    if (activity.currentView != null)
    {
      activity.currentView.setButtonEnabled(true);
    }
  }
}
