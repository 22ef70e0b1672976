package com.selvovel.app;

import android.view.View;

class ReplySubmitClickListener
  implements View.OnClickListener
{
  final ReplyListActvity activity;

  ReplySubmitClickListener(ReplyListActvity activity)
  {
    this.activity = activity;
  }

  /**
   * Does nothing unless isReplyEnabled is true. The input text is sent as typed, without trimming.
   */
  public void onClick(View v)
  {
    if (!this.activity.isReplyEnabled())
      return;
    this.activity.hideKeyboard();
    this.activity.sendReply(this.activity.replyInput.getText().toString());
  }
}
