package com.selvovel.app;

class NotifyDataSetChangedRunnable
  implements Runnable
{
  final CommentRequestCallback callback;

  NotifyDataSetChangedRunnable(CommentRequestCallback callback)
  {
    this.callback = callback;
  }

  /**
   * Redraws the list after a cancel has reset the item's delete state to 1.
   */
  public void run()
  {
    this.callback.activity.replyAdapter.notifyDataSetChanged();
  }
}
