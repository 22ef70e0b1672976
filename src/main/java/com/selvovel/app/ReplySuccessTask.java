/*
 * After a sent reply it clears the input, scrolls the list to the bottom, shows a success toast
 * and hides the sending dialog, in that order.
 */
package com.selvovel.app;

import android.widget.Toast;

class ReplySuccessTask implements Runnable
{
    final PostDetailActivity activity;
    
    ReplySuccessTask(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.replyInput.setText("");
        this.activity.pullDownView.scrollToBottom();
        Toast.makeText(this.activity, "回复成功", Toast.LENGTH_SHORT).show();
        this.activity.hideSendingDialog();
    }
}
