/*
 * Shows a NoticeView as the whole screen, with the activity as its back listener, and finishes
 * when a view with id 105 is clicked.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenravex.sdk.ui.NoticeView;

public class NoticeActivity extends Activity implements View.OnClickListener
{
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case 105:
      {
        finish();
        break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    NoticeView noticeView = new NoticeView(this);
    noticeView.setBackListener(this);
    setContentView(noticeView);
  }
}
