package com.selvovel.app;

import com.lanvelin.app.widget.PullDownListener;

/**
 * hasMore and isRefreshing act as busy flags. While either is set, another pull only shows a
 * toast.
 */
class PostListLoadListener implements PullDownListener
{
    final PostDetailActivity activity;
    
    PostListLoadListener(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadMore() {
        if (this.activity.hasMore) {
            this.activity.showToast("正在刷新");
            return;
        }
        if (this.activity.isRefreshing) {
            this.activity.showToast("正在加载更多");
            return;
        }
        // A load-more sets isRefreshing and a refresh sets hasMore. ListFooterUpdateTask clears
        // whichever one is set.
        this.activity.isRefreshing = true;
        // Requests the page after the last one loaded.
        this.activity.loadPostDetail(this.activity.replyPageNum + 1);
    }
    
    @Override
    public void onRefresh() {
        if (this.activity.hasMore) {
            this.activity.showToast("正在刷新");
            return;
        }
        if (this.activity.isRefreshing) {
            this.activity.showToast("正在加载更多");
            return;
        }
        this.activity.hasMore = true;
        // A refresh always restarts from page 1.
        this.activity.loadPostDetail(1);
    }
}
