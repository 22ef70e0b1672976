package com.selvovel.app;

import com.lanvelin.app.widget.PullDownListener;

class ReplyListLoadListener
  implements PullDownListener
{
  final ReplyListActvity activity;

  ReplyListLoadListener(ReplyListActvity activity)
  {
    this.activity = activity;
  }

  /**
   * refreshing marks a refresh in progress and loadingMore marks a load-more, and either one blocks both
   * actions. Load-more requests currentPage + 1, refresh requests page 1.
   */
  public void onLoadMore()
  {
    if (this.activity.refreshing)
    {
      this.activity.showToast("正在刷新");
      return;
    }
    if (this.activity.loadingMore)
    {
      this.activity.showToast("正在加载更多");
      return;
    }
    this.activity.loadingMore = true;
    this.activity.loadReplies(this.activity.currentPage + 1);
  }

  public void onRefresh()
  {
    if (this.activity.refreshing)
    {
      this.activity.showToast("正在刷新");
      return;
    }
    if (this.activity.loadingMore)
    {
      this.activity.showToast("正在加载更多");
      return;
    }
    this.activity.refreshing = true;
    this.activity.loadReplies(1);
  }
}
