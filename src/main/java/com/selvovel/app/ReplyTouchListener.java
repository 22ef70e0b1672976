/*
 * Hides the keyboard on any touch and returns false so the touch still reaches the view.
 */
package com.selvovel.app;

import android.view.MotionEvent;
import android.view.View;

class ReplyTouchListener
  implements View.OnTouchListener
{
  final ReplyListActvity activity;

  ReplyTouchListener(ReplyListActvity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    this.activity.hideKeyboard();
    return false;
  }
}
