/*
 * Keeps the face panel's dot indicator in step with the ViewPager; only page selection matters,
 * and scroll callbacks are ignored.
 */
package com.lanvelin.app.widget;

import android.support.v4.view.ViewPager;

/**
 * Moves the face panel's dot to the selected page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final FacePanelView panel;

	PageChangeListener(FacePanelView panel) {
		this.panel = panel;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		panel.dotView.setPos(position);
	}
}
