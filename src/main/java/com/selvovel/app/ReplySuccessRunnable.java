/*
 * Resets the reply screen after a reply is sent: clears the input, restarts the list's refresh,
 * confirms with a toast and hides the sending dialog.
 */
package com.selvovel.app;

import android.widget.Toast;

class ReplySuccessRunnable
  implements Runnable
{
  final ReplyListActvity activity;

  ReplySuccessRunnable(ReplyListActvity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    this.activity.replyInput.setText("");
    this.activity.pullDownView.startRefresh();
    Toast.makeText(this.activity, "评论成功", Toast.LENGTH_SHORT).show();
    this.activity.hideSendingDialog();
  }
}
