package com.selvovel.app;

import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.model.FlagHolder;
import com.lanvelin.app.net.http.task.TaskListener;

class ReplyCallback implements TaskListener
{
    final PostDetailActivity activity;
    
    ReplyCallback(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    public void handleReplyCheck(final FlagHolder flagHolder) {
        // A selected flag means the reply was sent. Anything else counts as a failure.
        if (flagHolder.isSelected()) {
            this.activity.onReplySent();
            return;
        }
        this.activity.onReplyFailed();
    }
    
    @Override
    public void onCancel() {
    }
    
    /**
     * Error and timeout both count as a failed reply. Cancel calls neither method.
     */
    @Override
    public void onError(final Throwable t) {
        AppLog.logError("RelyListActivity", "reply error:", t);
        this.activity.onReplyFailed();
    }
    
    @Override
    public void onSuccess(final Object result) {
        this.handleReplyCheck((FlagHolder)result);
    }
    
    @Override
    public void onTimeout() {
        this.activity.onReplyFailed();
    }
}
