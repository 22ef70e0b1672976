package com.selvovel.app;

import com.lanvelin.app.model.Page;

class CommentErrorRunnable
  implements Runnable
{
  final CommentRequestCallback outer;
  private final Page item;

  CommentErrorRunnable(CommentRequestCallback paramCommentRequestCallback, Page paramPage)
  {
    this.outer = paramCommentRequestCallback;
    this.item = paramPage;
  }

  /**
   * Error path: the same -2 marking as a timeout, followed by a list redraw.
   */
  public void run()
  {
    this.item.setDeleteState(-2);
    this.outer.activity.replyAdapter.notifyDataSetChanged();
  }
}
