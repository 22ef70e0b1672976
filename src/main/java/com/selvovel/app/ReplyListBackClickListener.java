package com.selvovel.app;

import android.view.View;

class ReplyListBackClickListener
  implements View.OnClickListener
{
  final ReplyListActvity activity;

  ReplyListBackClickListener(ReplyListActvity paramReplyListActvity)
  {
    this.activity = paramReplyListActvity;
  }

  /**
   * Closes the screen. Its stored requests are cancelled in BaseActivity.onDestroy.
   */
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
