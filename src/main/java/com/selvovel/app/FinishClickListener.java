package com.selvovel.app;

import android.view.View;

class FinishClickListener
  implements View.OnClickListener
{
  final ReplyListActvity activity;

  FinishClickListener(ReplyListActvity paramReplyListActvity)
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
