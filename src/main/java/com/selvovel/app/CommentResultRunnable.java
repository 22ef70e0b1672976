package com.selvovel.app;

import com.lanvelin.app.model.Page;
import com.lanvelin.app.model.ToggleState;

class CommentResultRunnable
  implements Runnable
{
  private final ToggleState response;
  private final Page item;
  final CommentRequestCallback outer;

  CommentResultRunnable(CommentRequestCallback paramCommentRequestCallback, ToggleState paramToggleState, Page paramPage)
  {
    this.outer = paramCommentRequestCallback;
    this.response = paramToggleState;
    this.item = paramPage;
  }

  public void run()
  {
    // Success requires a non-null response with both isSelected and isExpanded true. Anything else
    // is marked -2, like an error.
    if ((this.response == null) || (!this.response.isSelected()) || (!this.response.isExpanded()))
    {
      this.item.setDeleteState(-2);
      this.outer.activity.replyAdapter.notifyDataSetChanged();
      return;
    }
    this.item.setDeleteState(0);
    this.outer.activity.replyAdapter.notifyDataSetChanged();
  }
}
