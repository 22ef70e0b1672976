/*
 * Runnable that resets the zoom of one page of the switcher's pager adapter. The page is chosen
 * when the runnable runs, not when it is posted.
 */
package com.selvovel.app;

class ResetZoomRunnable implements Runnable{
	final ScaledImageSwitcherActivity activity;
	
	ResetZoomRunnable(ScaledImageSwitcherActivity activity){
		this.activity = activity;
	}
	@Override
	public void run(){
		// Resets zoom on the page currently tracked by currentPos.
		activity.pagerAdapter.resetItemZoom(activity.pagerAdapter.getCurrentPosition());
	}
}
