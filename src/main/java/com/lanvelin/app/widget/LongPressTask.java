/*
 * Fires a pending long press: marks it as fired on the view, then passes
 * PullDownView.dispatchLongPress a synthetic cancel event built from the last touch.
 */
package com.lanvelin.app.widget;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

class LongPressTask
  implements Runnable
{
  final PullDownView owner;

  LongPressTask(PullDownView pullDownView)
  {
    this.owner = pullDownView;
  }

  public void run()
  {
    this.owner.longPressFired = true;

    // Keeps the original down time, position and meta state, and moves the event time forward by
    // the system long-press timeout.
    MotionEvent motionEvent = MotionEvent.obtain(owner.lastEvent.getDownTime(), owner.lastEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(), MotionEvent.ACTION_CANCEL, owner.lastEvent.getX(), owner.lastEvent.getY(), owner.lastEvent.getMetaState());
    PullDownView.dispatchLongPress(this.owner,motionEvent);
  }
}
