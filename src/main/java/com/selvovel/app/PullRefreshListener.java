/*
 * Pull-down listener for post lists that allows one load at a time. While a refresh or load-more
 * is running, either gesture only shows a toast. Otherwise refresh loads page 1 and load-more
 * loads the page after currentPage, with the matching flag set until RefreshDoneRunnable clears
 * both.
 */
package com.selvovel.app;

import com.lanvelin.app.widget.PullDownListener;

class PullRefreshListener implements PullDownListener {
	
	final PostListActivity activity;
	
	PullRefreshListener(PostListActivity activity){
		this.activity = activity;
	}
    public void onRefresh()
    {
      if (this.activity.refreshing) {
        this.activity.showToast("正在刷新");
      } else if (this.activity.loadingMore)
      {
        this.activity.showToast("正在加载更多");
      }
      else
      {
        this.activity.refreshing = true;
        this.activity.loadPosts(1);
      }
    }

    public void onLoadMore()
    {
      if (this.activity.refreshing)
      {
        this.activity.showToast("正在刷新");
      } else if (this.activity.loadingMore) {
        this.activity.showToast("正在加载更多");
      } else {
        this.activity.loadingMore = true;
        // Example: after page 2 of 5 has loaded, this requests page 3.
        this.activity.loadPosts(this.activity.currentPage + 1);
      }
    }
  }
