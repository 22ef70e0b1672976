/*
 * Ends whichever pull-down operation was running, sets whether more pages can load, then clears
 * both flags so DataListRefreshListener accepts the next pull.
 */
package com.selvovel.app;

class DataListLoadFinishRunnable implements Runnable {

	final DataListActivity activity;
	
	DataListLoadFinishRunnable(DataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// refreshing is checked first, so if both flags were set only finishRefresh runs.
		if(activity.refreshing) {
			activity.pullDownView.finishRefresh();
		} else if(activity.loadingMore) {
			activity.pullDownView.finishLoadMore();
		}
		// With pageCount 5, page 4 allows more and page 5 does not.
		if(activity.currentPage<activity.pageCount) {
			activity.pullDownView.setMore(true);
		} else {
			activity.pullDownView.setMore(false);
		}
		activity.refreshing = false;
		activity.loadingMore = false;
	}

}
