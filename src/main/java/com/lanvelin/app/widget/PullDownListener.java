package com.lanvelin.app.widget;

/**
 * Callbacks for pull-to-refresh and for loading the next page.
 */
public abstract interface PullDownListener {
  public abstract void onRefresh();

  public abstract void onLoadMore();
}
