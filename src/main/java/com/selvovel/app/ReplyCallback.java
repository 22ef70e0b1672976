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
        // A selected flag ends a load-more. Anything else ends a refresh.
        if (flagHolder.isSelected()) {
            this.activity.onLoadMoreDone();
            return;
        }
        this.activity.onRefreshDone();
    }
    
    @Override
    public void onCancel() {
    }
    
    /**
     * Error and timeout both end as a refresh. Cancel calls neither done method.
     */
    @Override
    public void onError(final Throwable t) {
        AppLog.logError("RelyListActivity", "reply error:", t);
        this.activity.onRefreshDone();
    }
    
    @Override
    public void onSuccess(final Object o) {
        this.handleReplyCheck((FlagHolder)o);
    }
    
    @Override
    public void onTimeout() {
        this.activity.onRefreshDone();
    }
}
