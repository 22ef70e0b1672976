/*
 * Submits the post unless a send is still running, which only shows a wait toast, or
 * validateContent rejects it; the keyboard is hidden before submitting.
 */
package com.selvovel.app;

import android.view.View;
import android.widget.Toast;

class PubPostSubmitClickListener
  implements View.OnClickListener
{
  final PubPostActivity activity;

  PubPostSubmitClickListener(PubPostActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    if ((this.activity.getCurrentRequest() != null) && (this.activity.getCurrentRequest().isRunning()))
    {
      Toast.makeText(this.activity, "正在发送请等待", Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.activity.validateContent())
    {
      this.activity.hideKeyboard();
      this.activity.submitPost();
    }
  }
}
