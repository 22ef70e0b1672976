/*
 * Turns the post detail request outcome into messages for the activity's handler. The what value
 * is 1 for a result, -1 for timeout, -2 for error with the Throwable as obj, and -3 for cancel.
 * arg1 is always -1.
 */
package com.selvovel.app;

import com.lanvelin.app.model.PostResult;
import com.lanvelin.app.net.http.task.TaskListener;

class PostRequestCallback implements TaskListener
{
    final PostDetailActivity activity;
    
    PostRequestCallback(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel() {
        // Each failure path also calls finishLoading at once; the success path does not.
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
        this.sendResult((PostResult)result);
    }
    
    @Override
    public void onTimeout() {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(-1, -1, 1));
        this.activity.finishLoading();
    }
    
    public void sendResult(final PostResult postResult) {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, -1, 0, postResult));
    }
}
