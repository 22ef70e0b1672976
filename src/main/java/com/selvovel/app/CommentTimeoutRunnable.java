package com.selvovel.app;

import com.lanvelin.app.model.Page;

class CommentTimeoutRunnable
  implements Runnable
{
  final CommentRequestCallback outer;
  private final Page item;

  CommentTimeoutRunnable(CommentRequestCallback paramCommentRequestCallback, Page paramPage)
  {
    this.outer = paramCommentRequestCallback;
    this.item = paramPage;
  }

  /**
   * Timeout path: marks the item -2, the same value used for errors and rejected responses.
   */
  public void run()
  {
    this.item.setSize(-2);
    this.outer.activity.replyAdapter.notifyDataSetChanged();
  }
}
