/*
 * Scroll listener for PullDownView. It tracks whether the list is at its bottom, triggers loadMore
 * when scrolling stops there, and then forwards every event to an external scroll listener if one
 * is set.
 */
package com.lanvelin.app.widget;

import android.widget.AbsListView;

class PullDownScrollListener
  implements AbsListView.OnScrollListener
{
  final PullDownView owner;

  PullDownScrollListener(PullDownView pullDownView)
  {
    this.owner = pullDownView;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // The bottom is reached when the last visible row is the last or next-to-last item, for
    // example 10 + 9 >= 20 - 1. With autoload off, the flag keeps its old value.
    if (this.owner.autoLoadMore)
      if (firstVisibleItem + visibleItemCount >= totalItemCount - 1)
        this.owner.atBottom = true;
      else
        this.owner.atBottom = false;
    // Forwarded only after the owner's own state has been updated.
    if (this.owner.externalScrollListener != null) {
      this.owner.externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Loads only when scrolling stops near the bottom, and only if more pages remain and autoload
    // is on.
    if ((this.owner.atBottom) && (scrollState == SCROLL_STATE_IDLE)) {
      if ((this.owner.hasMore) && (this.owner.autoLoadMore)) {
        this.owner.loadMore();
      }
    }
    if (this.owner.externalScrollListener != null)
      this.owner.externalScrollListener.onScrollStateChanged(view, scrollState);
  }
}
