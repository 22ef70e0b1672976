/*
 * Treats a short, still touch on the view as a tap that puts the cursor at the end of the post
 * text, focuses it and opens the keyboard.
 */
package com.selvovel.app;

import android.view.MotionEvent;
import android.view.View;

class PubPostTouchListener
  implements View.OnTouchListener
{
  long downTime;
  float downX;
  float downY;
  final PubPostActivity activity;
  /**
   * Stays true only from a down until the up, a cancel or a move of more than 10 px.
   */
  boolean touching = false;

  PubPostTouchListener(PubPostActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      this.touching = true;
      this.downTime = System.currentTimeMillis();
      this.downX = event.getX();
      this.downY = event.getY();
      break;
    case MotionEvent.ACTION_UP:
      if (this.touching)
      {
        this.touching = false;
        // a short tap puts the cursor at the end and opens the keyboard
        if (System.currentTimeMillis() - this.downTime < 800L)
        {
          this.activity.postContent.setSelection(this.activity.postContent.getText().length());
          this.activity.postContent.requestFocus();
          this.activity.showSoftInput(this.activity.postContent);
        }
      }
      break;
    case MotionEvent.ACTION_MOVE:
      // Example: a down at (100,200) then a move to (105,212) is 12 px off vertically, so the
      // release is not taken as a tap.
      if ((Math.abs(event.getX() - this.downX) > 10.0F) || (Math.abs(event.getY() - this.downY) > 10.0F))
        this.touching = false;
      break;
    case MotionEvent.ACTION_CANCEL:
      this.touching = false;
      break;
    default:
      break;
    }
    // Returns false so the view still receives and handles every event.
    return false;
  }
}
