/*
 * After a successful zan, disables zanLayout and adds one to the article's praise count, e.g. 12
 * becomes 13, shown in zanCountView.
 */
package com.selvovel.app;

class InfoDetailZanSuccessRunnable implements Runnable {

	final InfoDetailZanCallback callback;
	
	InfoDetailZanSuccessRunnable(InfoDetailZanCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.zanLayout.setEnabled(false);
		callback.activity.info.setPraiseCount(callback.activity.info.getPraiseCount()+1);
		callback.activity.zanCountView.setText(callback.activity.info.getPraiseCount()+"");
	}

}
