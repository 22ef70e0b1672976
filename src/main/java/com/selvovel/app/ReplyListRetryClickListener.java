package com.selvovel.app;

import android.view.View;

class ReplyListRetryClickListener
  implements View.OnClickListener
{
  final ReplyListActvity activity;

  ReplyListRetryClickListener(ReplyListActvity paramReplyListActvity)
  {
    this.activity = paramReplyListActvity;
  }

  /**
   * Ignored while a request runs; otherwise it reloads the same page, currentPage.
   */
  public void onClick(View paramView)
  {
    if ((this.activity.getCurrentRequest() != null) && (this.activity.getCurrentRequest().isRunning()))
      return;
    this.activity.loadReplies(this.activity.currentPage);
  }
}
