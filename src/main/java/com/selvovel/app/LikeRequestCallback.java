/*
 * Routes the like request outcome to the UI by posting a task to the praise container. Success
 * posts LikeCountUpdateTask, error posts LikeFailTask and timeout posts LikeTimeoutTask. Cancel
 * does nothing, so the button keeps its current enabled state.
 */
package com.selvovel.app;

import com.lanvelin.app.model.Settings;
import com.lanvelin.app.net.http.task.TaskListener;

class LikeRequestCallback implements TaskListener
{
    final PostDetailActivity activity;
    
    LikeRequestCallback(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    public void handleLikeResult(final Settings settings) {
        this.activity.praiseContainer.post(new LikeCountUpdateTask(this));
    }
    
    @Override
    public void onCancel() {
    }
    
    @Override
    public void onError(final Throwable t) {
        this.activity.praiseContainer.post(new LikeFailTask(this));
    }
    
    @Override
    public void onSuccess(final Object result) {
        this.handleLikeResult((Settings)result);
    }
    
    @Override
    public void onTimeout() {
        this.activity.praiseContainer.post(new LikeTimeoutTask(this));
    }
}
