package com.selvovel.app;

class RefreshAdapterRunnable implements Runnable{
	final ScaledImageSwitcherActivity activity;
	
	RefreshAdapterRunnable(ScaledImageSwitcherActivity activity){
		this.activity = activity;
	}
	@Override
	public void run(){
		// Resets zoom on the page currently tracked by currentPos.
		activity.pagerAdapter.resetItemZoom(activity.pagerAdapter.getCurrentPosition());
	}
}
