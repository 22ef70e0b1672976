/*
 * Starts requests from pull-down gestures. Refresh asks for page 1, and load-more asks for the
 * page after currentPage, for example page 3 after page 2. While either is already running, a
 * toast is shown and no new request starts.
 */
package com.lanvelin.app.widget;

class InfoRefreshListener implements PullDownListener {

	final InfoListView owner;
	InfoRefreshListener(InfoListView infoView){owner=infoView;}

	@Override
	public void onRefresh() {
		if (owner.refreshing) {
			owner.activity.showToast("正在刷新");
			return;
		} else if (owner.loadingMore) {
			owner.activity.showToast("正在加载更多");
			return;
		}
		owner.refreshing = true;
		owner.loadPage(1);
	}

	@Override
	public void onLoadMore() {
		if (owner.refreshing) {
			owner.activity.showToast("正在刷新");
			return;
		} else if (owner.loadingMore) {
			owner.activity.showToast("正在加载更多");
			return;
		}
		owner.loadingMore = true;
		owner.loadPage(owner.currentPage + 1);

	}
}
