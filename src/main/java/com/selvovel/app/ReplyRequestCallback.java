/*
 * Sends the outcome of a reply page request to the detail activity's handler. Success sends what 0
 * with the PostList as obj and the requested page as arg2. Timeout, error and cancel send -1, -2
 * and -3, with arg1 -1, and call finishLoading at once.
 */
package com.selvovel.app;

import com.lanvelin.app.model.PostList;
import com.lanvelin.app.net.http.task.TaskListener;

class ReplyRequestCallback implements TaskListener
{
    final PostDetailActivity activity;
    private final int requestPage;
    
    ReplyRequestCallback(final PostDetailActivity activity, final int requestPage) {
        this.activity = activity;
        // Kept per callback, so a request for page 3 still reports 3 even if the activity's page
        // number changes before the response.
        this.requestPage = requestPage;
    }
    
    /**
     * Cancel, error and timeout send arg2 1, not requestPage.
     */
    @Override
    public void onCancel() {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(-3, -1, 1));
        this.activity.finishLoading();
    }
    
    @Override
    public void onError(final Throwable t) {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(-2, -1, 1, t));
        this.activity.finishLoading();
    }
    
    @Override
    public void onSuccess(final Object result) {
        this.sendResult((PostList)result);
    }
    
    @Override
    public void onTimeout() {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(-1, -1, 1));
        this.activity.finishLoading();
    }
    
    public void sendResult(final PostList postList) {
        // The requested page number travels as arg2
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0, -1, this.requestPage, postList));
    }
}
