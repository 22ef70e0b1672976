package com.selvovel.app;

import com.lanvelin.app.model.PostResult;

class PostDetailResponseHandler implements ResultCallback
{
    final PostDetailActivity activity;
    
    PostDetailResponseHandler(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Only a loaded result replaces postInfo. Otherwise the previous post stays bound. n and n2
     * are not read.
     */
    public void handleDetailResult(final PostResult postResult, final int n, final int n2) {
        if (postResult.isLoaded()) {
            this.activity.postInfo = postResult.getPost();
            this.activity.bindPostInfo();
        }
    }
    
    @Override
    public void onResult(final Object o, final int n, final int n2) {
        this.handleDetailResult((PostResult)o, n, n2);
    }
}
