/*
 * Reacts to a newly selected page in the image switcher. It reduces the pager index to an item
 * index and stores it as the current position. It then updates the indicator points, description
 * and download button, and schedules a zoom reset 300 ms later.
 */
package com.selvovel.app;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ScaledImageSwitcherActivity activity;

	PageChangeListener(ScaledImageSwitcherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		int realIndex = this.activity.pagerAdapter.toRealPosition(index);
		activity.currentPos = realIndex;
		activity.updatePoints(realIndex);
		// A reset still pending from an earlier selection is removed first, so quick swipes leave
		// only the latest one queued.
		if (this.activity.pageRunnable != null) {
			this.activity.uiHandler.removeCallbacks(this.activity.pageRunnable);
		}
		this.activity.uiHandler.postDelayed(activity.pageRunnable = new ZoomResetRunnable(
				this.activity, realIndex), 300L);
		this.activity.showDesc(realIndex);
		this.activity.updateDownloadButton(realIndex);
	}
}
