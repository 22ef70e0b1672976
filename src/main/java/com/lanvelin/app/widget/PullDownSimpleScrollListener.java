/*
 * Scroll listener with no forwarding and no autoload check. It always updates the bottom flag, and
 * it loads more when scrolling stops at the bottom while more pages remain.
 */
package com.lanvelin.app.widget;

import android.widget.AbsListView;

class PullDownSimpleScrollListener
  implements AbsListView.OnScrollListener
{
  final PullDownView owner;

  PullDownSimpleScrollListener(PullDownView pullDownView)
  {
    this.owner = pullDownView;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Same bottom test as PullDownScrollListener: within one item of the end.
    if (firstVisibleItem + visibleItemCount >= totalItemCount - 1)
      this.owner.atBottom = true;
    else
      this.owner.atBottom = false;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if ((this.owner.atBottom) && (scrollState == SCROLL_STATE_IDLE) &&
      (this.owner.hasMore))
      this.owner.loadMore();
  }
}
