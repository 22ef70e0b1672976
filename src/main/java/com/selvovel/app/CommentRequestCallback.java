package com.selvovel.app;

import com.lanvelin.app.model.Page;
import com.lanvelin.app.model.ToggleState;
import com.lanvelin.app.net.http.task.TaskListener;

/**
 * Sets one reply's state through setDeleteState: 1 on cancel, 0 on success, -2 on error, timeout or a
 * rejected response. Updates are posted to the handler so the adapter refreshes on the handler's
 * thread.
 */
class CommentRequestCallback
  implements TaskListener
{
  final ReplyListActvity activity;
  private final Page item;

  CommentRequestCallback(ReplyListActvity activity, Page item)
  {
    this.activity = activity;
    this.item = item;
  }

  public void onCancel()
  {
    this.item.setDeleteState(1);
    this.activity.handler.post(new NotifyDataSetChangedRunnable(this));
  }

  public void deliverResult(ToggleState response)
  {
    this.activity.handler.post(new CommentResultRunnable(this, response, this.item));
  }
  
  public void onSuccess(Object result) {
	  deliverResult((ToggleState)result);
  }
  
  public void onError(Throwable error) {
	  this.activity.handler.post(new CommentErrorRunnable(this, this.item));
	  
  }
  
  public void onTimeout() {
	  this.activity.handler.post(new CommentTimeoutRunnable(this, this.item));
  }
}
