package com.selvovel.app;

/**
 * Loads the page of the selected tab.
 */
class InfoMainTabSelectRunnable implements Runnable {

	final InfoMainTabAdapter adapter;
	private final int tabIndex;
	
	InfoMainTabSelectRunnable(InfoMainTabAdapter adapter, int tabIndex) {
		this.adapter = adapter;
		this.tabIndex = tabIndex;
	}

	@Override
	public void run() {
		adapter.activity.pagerAdapter.getPageView(tabIndex).loadData();
	}

}
