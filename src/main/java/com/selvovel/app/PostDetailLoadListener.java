/*
 * Pull-to-refresh listener for PostDetailActivity that turns each pull into a loadReplyPage call.
 * The activity's two busy flags guard against overlapping loads.
 */
package com.selvovel.app;

import com.lanvelin.app.widget.PullDownListener;

/**
 * refreshing and loadingMore act as busy flags. While either is set, another pull only shows a
 * toast.
 */
class PostDetailLoadListener implements PullDownListener
{
    final PostDetailActivity activity;
    
    PostDetailLoadListener(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMore() {
        // The refresh flag is checked first, so when both flags are set the toast names the
        // refresh.
        if (this.activity.refreshing) {
            this.activity.showToast("正在刷新");
            return;
        }
        // Example: with replyPageNum 3, a load-more asks for page 4.
        if (this.activity.loadingMore) {
            this.activity.showToast("正在加载更多");
            return;
        }
        // A load-more sets loadingMore and a refresh sets refreshing. ListFooterUpdateTask clears
        // whichever one is set.
        this.activity.loadingMore = true;
        // Requests the page after the last one loaded.
        this.activity.loadReplyPage(this.activity.replyPageNum + 1);
    }
    
    @Override
    public void onRefresh() {
        if (this.activity.refreshing) {
            this.activity.showToast("正在刷新");
            return;
        }
        if (this.activity.loadingMore) {
            this.activity.showToast("正在加载更多");
            return;
        }
        // The flag is set before the request starts, so a second pull during the request is turned
        // away.
        this.activity.refreshing = true;
        // A refresh always restarts from page 1.
        this.activity.loadReplyPage(1);
    }
}
