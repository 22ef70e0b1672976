package com.selvovel.app;

import com.lanvelin.app.model.Page;

class CommentFailRunnable
  implements Runnable
{
  final CommentRequestCallback outer;
  private final Page item;

  CommentFailRunnable(CommentRequestCallback paramCommentRequestCallback, Page paramPage)
  {
    this.outer = paramCommentRequestCallback;
    this.item = paramPage;
  }

  /**
   * Timeout path: marks the item -2, the same value used for errors and rejected responses.
   */
  public void run()
  {
    this.item.setDeleteState(-2);
    this.outer.activity.replyAdapter.notifyDataSetChanged();
  }
}
