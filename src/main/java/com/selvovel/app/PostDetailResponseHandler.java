package com.selvovel.app;

import com.lanvelin.app.model.PostResult;

class PostDetailResponseHandler implements ResultCallback
{
    final PostDetailActivity activity;
    
    PostDetailResponseHandler(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Only a loaded result replaces postInfo. Otherwise the previous post stays bound. action and tag
     * are not read.
     */
    public void handleDetailResult(final PostResult postResult, final int action, final int tag) {
        if (postResult.isLoaded()) {
            this.activity.postInfo = postResult.getPost();
            this.activity.bindPostInfo();
        }
    }
    
    @Override
    public void onResult(final Object result, final int action, final int tag) {
        this.handleDetailResult((PostResult)result, action, tag);
    }
}
