package com.selvovel.app;

import com.lanvelin.app.model.Page;
import com.lanvelin.app.model.ToggleState;
import com.lanvelin.app.net.http.task.TaskListener;

/**
 * Sets one reply's state through setSize: 1 on cancel, 0 on success, -2 on error, timeout or a
 * rejected response. Updates are posted to the handler so the adapter refreshes on the handler's
 * thread.
 */
class CommentRequestCallback
  implements TaskListener
{
  final ReplyListActvity activity;
  private final Page item;

  CommentRequestCallback(ReplyListActvity paramReplyListActvity, Page paramPage)
  {
    this.activity = paramReplyListActvity;
    this.item = paramPage;
  }

  public void onCancel()
  {
    this.item.setSize(1);
    this.activity.handler.post(new NotifyDataSetChangedRunnable(this));
  }

  public void deliverResult(ToggleState paramToggleState)
  {
    this.activity.handler.post(new CommentResultRunnable(this, paramToggleState, this.item));
  }
  
  public void onSuccess(Object paramToggleState) {
	  deliverResult((ToggleState)paramToggleState);
  }
  
  public void onError(Throwable paramThrowable) {
	  this.activity.handler.post(new CommentErrorRunnable(this, this.item));
	  
  }
  
  public void onTimeout() {
	  this.activity.handler.post(new CommentTimeoutRunnable(this, this.item));
  }
}
