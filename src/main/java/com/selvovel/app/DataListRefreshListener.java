/*
 * Starts a refresh at page 1 or a load-more at currentPage+1. Either is refused with a toast while
 * one is running, because they share the refreshing and loadingMore flags that
 * DataListLoadFinishRunnable clears.
 */
package com.selvovel.app;

import com.lanvelin.app.widget.PullDownListener;

class DataListRefreshListener implements PullDownListener {

	final DataListActivity activity;
	
	DataListRefreshListener(DataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if(activity.refreshing) {
			activity.showToast("正在刷新");
			return;
		}
		
		if(activity.loadingMore) {
			activity.showToast("正在加载更多");
			return;
		}
		activity.refreshing = true;
		activity.loadDataList(activity.dataType, activity.keyword, 1);
	}

	@Override
	public void onLoadMore() {
		if(activity.refreshing) {
			activity.showToast("正在刷新");
			return;
		}
		if(activity.loadingMore) {
			activity.showToast("正在加载更多");
			return;
		}
		activity.loadingMore = true;
		// E.g. currentPage 3 asks for page 4; currentPage itself changes only when
		// DataListResponseHandler gets a loaded catalog.
		activity.loadDataList(activity.dataType, activity.keyword, activity.currentPage+1);
		
	}

}
