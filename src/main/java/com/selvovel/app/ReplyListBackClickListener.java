/*
 * Click listener for the reply list's back control. Every click finishes the ReplyListActvity it
 * was built with.
 */
package com.selvovel.app;

import android.view.View;

class ReplyListBackClickListener
  implements View.OnClickListener
{
  final ReplyListActvity activity;

  ReplyListBackClickListener(ReplyListActvity activity)
  {
    this.activity = activity;
  }

  /**
   * Closes the screen. Its stored requests are cancelled in BaseActivity.onDestroy.
   */
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
