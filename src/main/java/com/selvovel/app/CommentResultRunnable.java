/*
 * Applies a response to one reply on the handler's thread, setting delete state 0 on success or -2
 * otherwise, then redraws the list.
 */
package com.selvovel.app;

import com.lanvelin.app.model.Page;
import com.lanvelin.app.model.ToggleState;

class CommentResultRunnable
  implements Runnable
{
  private final ToggleState response;
  private final Page item;
  final CommentRequestCallback callback;

  CommentResultRunnable(CommentRequestCallback callback, ToggleState response, Page item)
  {
    this.callback = callback;
    this.response = response;
    this.item = item;
  }

  public void run()
  {
    // Success needs a non-null response with both isSelected and isExpanded true; any one missing
    // counts as failure.
    if ((this.response == null) || (!this.response.isSelected()) || (!this.response.isExpanded()))
    {
      this.item.setDeleteState(-2);
      this.callback.activity.replyAdapter.notifyDataSetChanged();
      return;
    }
    this.item.setDeleteState(0);
    this.callback.activity.replyAdapter.notifyDataSetChanged();
  }
}
