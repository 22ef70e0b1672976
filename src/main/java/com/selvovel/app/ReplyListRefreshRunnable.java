package com.selvovel.app;

class ReplyListRefreshRunnable
  implements Runnable
{
  final ReplyListActvity activity;

  ReplyListRefreshRunnable(ReplyListActvity activity)
  {
    this.activity = activity;
  }

  /**
   * Ends whichever of refresh or load-more is active. More can be loaded only while currentPage is
   * below totalPages.
   */
  public void run()
  {
    if (this.activity.refreshing)
    {
      this.activity.pullDownView.finishRefresh();
      this.activity.refreshing = false;
    }
    else if (this.activity.loadingMore)
    {
      this.activity.pullDownView.finishLoadMore();
      this.activity.loadingMore = false;
    }
    if (this.activity.currentPage < this.activity.totalPages)
    {
      this.activity.pullDownView.setMore(true);
      return;
    }
    this.activity.pullDownView.setMore(false);
  }
}
