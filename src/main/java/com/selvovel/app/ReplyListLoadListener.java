package com.selvovel.app;

import com.lanvelin.app.widget.PullDownListener;

class ReplyListLoadListener
  implements PullDownListener
{
  final ReplyListActvity activity;

  ReplyListLoadListener(ReplyListActvity paramReplyListActvity)
  {
    this.activity = paramReplyListActvity;
  }

  /**
   * hasMore marks a refresh in progress and loading marks a load-more, and either one blocks both
   * actions. Load-more requests pageSize + 1, refresh requests page 1.
   */
  public void onLoadMore()
  {
    if (this.activity.hasMore)
    {
      this.activity.showToast("正在刷新");
      return;
    }
    if (this.activity.loading)
    {
      this.activity.showToast("正在加载更多");
      return;
    }
    this.activity.loading = true;
    this.activity.loadReplies(this.activity.pageSize + 1);
  }

  public void onRefresh()
  {
    if (this.activity.hasMore)
    {
      this.activity.showToast("正在刷新");
      return;
    }
    if (this.activity.loading)
    {
      this.activity.showToast("正在加载更多");
      return;
    }
    this.activity.hasMore = true;
    this.activity.loadReplies(1);
  }
}
