/*
 * Starts loading the page view at index 0 of the activity's pager adapter.
 */
package com.selvovel.app;

class InfoMainTabInitRunnable implements Runnable {

	final InfoMainActivity activity;
	
	InfoMainTabInitRunnable(InfoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pagerAdapter.getPageView(0).loadData();
	}

}
