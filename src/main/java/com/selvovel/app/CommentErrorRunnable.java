/*
 * Marks one reply's delete state as -2 after a failed request and redraws the reply list; it is
 * posted to the activity's handler.
 */
package com.selvovel.app;

import com.lanvelin.app.model.Page;

class CommentErrorRunnable
  implements Runnable
{
  final CommentRequestCallback callback;
  private final Page item;

  CommentErrorRunnable(CommentRequestCallback callback, Page item)
  {
    this.callback = callback;
    this.item = item;
  }

  public void run()
  {
    this.item.setDeleteState(-2);
    this.callback.activity.replyAdapter.notifyDataSetChanged();
  }
}
