/*
 * Ends the current refresh or load-more on the UI thread, where InfoListView.finishLoading posts
 * it. It also sets whether more pages remain: page 2 of 5 allows more, but 5 of 5 does not.
 * Clearing both flags lets InfoRefreshListener start the next request.
 */
package com.lanvelin.app.widget;

class FinishRefreshTask implements Runnable {

	final InfoListView owner;
	FinishRefreshTask(InfoListView infoView){owner=infoView;}

	@Override
	public void run() {
		if (owner.refreshing) {
			owner.pullDownView.finishRefresh();
		} else if (owner.loadingMore) {
			owner.pullDownView.finishLoadMore();
		}
		if (owner.currentPage < owner.pageCount) {
			owner.pullDownView.setMore(true);
		} else {
			owner.pullDownView.setMore(false);
		}
		owner.refreshing = false;
		owner.loadingMore = false;
	}
}
