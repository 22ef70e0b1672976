/*
 * Schedules the long-press runnable 100 ms later, but only when the owner's list view has an item
 * long-click listener.
 */
package com.lanvelin.app.widget;

class LongPressCheckTask
  implements Runnable
{
  final PullDownView owner;

  LongPressCheckTask(PullDownView pullDownView)
  {
    this.owner = pullDownView;
  }

  public void run()
  {
    if (this.owner.listView.getOnItemLongClickListener() != null)
      this.owner.postDelayed(this.owner.longPressRunnable, 100L);
  }
}
