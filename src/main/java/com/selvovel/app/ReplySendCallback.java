/*
 * Task listener for a reply send that maps every outcome to either onReplySent or onReplyFailed on
 * ReplyListActvity.
 */
package com.selvovel.app;

import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.model.FlagHolder;
import com.lanvelin.app.net.http.task.TaskListener;

/**
 * Cancel does nothing and errors are logged. A selected FlagHolder calls onReplySent, while
 * unselected results, errors and timeouts all call onReplyFailed.
 */
class ReplySendCallback
  implements TaskListener
{
  final ReplyListActvity activity;

  ReplySendCallback(ReplyListActvity activity)
  {
    this.activity = activity;
  }

  public void onCancel()
  {
  }

  public void handleResult(FlagHolder flagHolder)
  {
    if (flagHolder.isSelected())
    {
      this.activity.onReplySent();
      return;
    }
    this.activity.onReplyFailed();
  }
  
  public void onSuccess(Object result)
  {
	  // The request's parser must yield a FlagHolder, because any other type fails at this cast.
	  handleResult((FlagHolder)result);
  }
  
  public void onError(Throwable t)
  {
    AppLog.logError("RelyListActivity", "reply error:", t);
    this.activity.onReplyFailed();
  }
  
  public void onTimeout()
  {
    this.activity.onReplyFailed();
  }
}
