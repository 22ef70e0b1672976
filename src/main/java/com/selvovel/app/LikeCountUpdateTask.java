package com.selvovel.app;

/**
 * Applies a successful like: the praise button is disabled so it takes no more clicks, and the
 * post's favourite count rises by one, for example 7 to 8, and is shown.
 */
class LikeCountUpdateTask implements Runnable
{
    final LikeRequestCallback parent;
    
    LikeCountUpdateTask(final LikeRequestCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        this.parent.activity.praiseContainer.setEnabled(false);
        final PostDetailActivity activity = this.parent.activity;
        activity.postInfo.setFavCount(1 + activity.postInfo.getFavCount());
        this.parent.activity.praiseCountText.setText(String.valueOf(this.parent.activity.postInfo.getFavCount()));
    }
}
