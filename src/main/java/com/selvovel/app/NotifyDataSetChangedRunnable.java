package com.selvovel.app;

class NotifyDataSetChangedRunnable
  implements Runnable
{
  final CommentRequestCallback outer;

  NotifyDataSetChangedRunnable(CommentRequestCallback callback)
  {
    this.outer = callback;
  }

  /**
   * Redraws the list after a cancel has reset the item's size to 1.
   */
  public void run()
  {
    this.outer.activity.replyAdapter.notifyDataSetChanged();
  }
}
