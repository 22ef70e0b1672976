package com.selvovel.app;

import android.view.View;

class ReplyListRetryClickListener
  implements View.OnClickListener
{
  final ReplyListActvity activity;

  ReplyListRetryClickListener(ReplyListActvity activity)
  {
    this.activity = activity;
  }

  /**
   * Ignored while a request runs; otherwise it reloads the same page, currentPage.
   */
  public void onClick(View v)
  {
    if ((this.activity.getCurrentRequest() != null) && (this.activity.getCurrentRequest().isRunning()))
      return;
    this.activity.loadReplies(this.activity.currentPage);
  }
}
