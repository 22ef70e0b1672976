/*
 * Page listener for InfoMainActivity that reacts only to page selection and leaves the scroll
 * callbacks empty.
 */
package com.selvovel.app;

import android.support.v4.view.ViewPager;

/**
 * Loads a category's page when its tab is selected, once the pager has settled.
 */
class InfoMainPageChangeListener implements ViewPager.OnPageChangeListener {

	final InfoMainActivity activity;

	InfoMainPageChangeListener(InfoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Each selection posts its own runnable carrying the position. Several fast swipes can
		// therefore queue several runnables, each running 200 ms after its own selection.
		activity.pager.postDelayed(new InfoMainTabSelectRunnable(this, position), 200);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
