/*
 * Forwards the publish request outcome to PubPostActivity's handler. Success sends what 0 with the
 * Boolean as obj, error sends -2 with the Throwable and timeout sends -1. Cancel sends nothing.
 */
package com.selvovel.app;

import com.lanvelin.app.net.http.task.TaskListener;

class PublishCallback implements TaskListener
{
    final PubPostActivity activity;
    
    PublishCallback(final PubPostActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel() {
    }
    
    @Override
    public void onError(final Throwable t) {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(-2, -1, 1, t));
    }
    
    @Override
    public void onSuccess(final Object result) {
        this.sendPublishResult((Boolean)result);
    }
    
    @Override
    public void onTimeout() {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(-1, -1, 1));
    }
    
    public void sendPublishResult(final Boolean success) {
        // This two-argument obtainMessage leaves arg1 and arg2 at 0.
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0, success));
    }
}
