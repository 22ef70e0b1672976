/*
 * Callbacks for a full refresh and for loading the next page.
 */
package com.lanvelin.app.widget;

public interface PullDownListener {
  public void onRefresh();

  public void onLoadMore();
}
