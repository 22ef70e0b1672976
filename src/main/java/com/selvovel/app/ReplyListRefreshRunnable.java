package com.selvovel.app;

class ReplyListRefreshRunnable
  implements Runnable
{
  final ReplyListActvity activity;

  ReplyListRefreshRunnable(ReplyListActvity paramReplyListActvity)
  {
    this.activity = paramReplyListActvity;
  }

  /**
   * Ends whichever of refresh or load-more is active. More can be loaded only while pageSize is
   * below pageIndex.
   */
  public void run()
  {
    if (this.activity.hasMore)
    {
      this.activity.pullDownView.finishRefresh();
      this.activity.hasMore = false;
    }
    else if (this.activity.loading)
    {
      this.activity.pullDownView.finishLoadMore();
      this.activity.loading = false;
    }
    if (this.activity.pageSize < this.activity.pageIndex)
    {
      this.activity.pullDownView.setMore(true);
      return;
    }
    this.activity.pullDownView.setMore(false);
  }
}
