package com.selvovel.app;

class DelayedPageRunnable implements Runnable{
	
	final ScaledImageSwitcherActivity activity;

	public DelayedPageRunnable(ScaledImageSwitcherActivity activity, int pos) {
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
