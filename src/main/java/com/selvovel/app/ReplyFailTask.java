/*
 * Runnable that reports a failed reply on the post detail screen with a short toast.
 */
package com.selvovel.app;

import android.widget.Toast;

class ReplyFailTask implements Runnable
{
    final PostDetailActivity activity;
    
    ReplyFailTask(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // The loading indicator is hidden after the toast.
        Toast.makeText(this.activity, "回复失败", Toast.LENGTH_SHORT).show();
        this.activity.hideSendingDialog();
    }
}
