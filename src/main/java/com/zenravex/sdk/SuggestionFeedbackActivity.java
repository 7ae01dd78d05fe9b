/*
 * Hosts a FeedbackView as its whole content, with the activity as the view's click listener, and
 * finishes when a view with id 105 is clicked.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenravex.sdk.ui.FeedbackView;

public class SuggestionFeedbackActivity extends Activity implements View.OnClickListener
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
    FeedbackView feedbackView = new FeedbackView(this);
    feedbackView.setClickListener(this);
    setContentView(feedbackView);
  }
}
