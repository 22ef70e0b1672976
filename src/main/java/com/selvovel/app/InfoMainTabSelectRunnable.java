/*
 * Loads the page view at tabIndex, which was fixed at creation; the listener is used only to reach
 * the activity's pager adapter.
 */
package com.selvovel.app;

class InfoMainTabSelectRunnable implements Runnable {

	final InfoMainPageChangeListener listener;
	private final int tabIndex;
	
	InfoMainTabSelectRunnable(InfoMainPageChangeListener listener, int tabIndex) {
		this.listener = listener;
		this.tabIndex = tabIndex;
	}

	@Override
	public void run() {
		listener.activity.pagerAdapter.getPageView(tabIndex).loadData();
	}

}
