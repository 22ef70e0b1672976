/*
 * Runnable that marks one Page as failed and redraws the reply list. It reaches the activity
 * through the callback's activity field.
 */
package com.selvovel.app;

import com.lanvelin.app.model.Page;

class CommentTimeoutRunnable
  implements Runnable
{
  final CommentRequestCallback callback;
  private final Page item;

  CommentTimeoutRunnable(CommentRequestCallback callback, Page item)
  {
    this.callback = callback;
    this.item = item;
  }

  /**
   * Timeout path: marks the item -2, the same value used for errors and rejected responses.
   */
  public void run()
  {
    this.item.setDeleteState(-2);
    // Redrawing the list is what makes the new state visible.
    this.callback.activity.replyAdapter.notifyDataSetChanged();
  }
}
