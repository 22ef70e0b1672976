/*
 * Runnable that resets zoom on a fixed page of the switcher's pager adapter. Unlike
 * ResetZoomRunnable, it captures the position when it is built.
 */
package com.selvovel.app;

class ZoomResetRunnable implements Runnable{
	
	final ScaledImageSwitcherActivity activity;

	public ZoomResetRunnable(ScaledImageSwitcherActivity activity, int pos) {
		this.activity = activity;
		this.position = pos;
	}

	private int position;



	@Override
	public void run() {
		// Resets zoom on the page that was selected when this was posted.
		activity.pagerAdapter.resetItemZoom(this.position);
	}
}
