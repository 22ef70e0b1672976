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

  ReplySendCallback(ReplyListActvity paramReplyListActvity)
  {
    this.activity = paramReplyListActvity;
  }

  public void onCancel()
  {
  }

  public void handleResult(FlagHolder paramFlagHolder)
  {
    if (paramFlagHolder.isSelected())
    {
      this.activity.onReplySent();
      return;
    }
    this.activity.onReplyFailed();
  }
  
  public void onSuccess(Object paramFlagHolder)
  {
	  handleResult((FlagHolder)paramFlagHolder);
  }
  
  public void onError(Throwable paramException)
  {
    AppLog.logError("RelyListActivity", "reply error:", paramException);
    this.activity.onReplyFailed();
  }
  
  public void onTimeout()
  {
    this.activity.onReplyFailed();
  }
}
