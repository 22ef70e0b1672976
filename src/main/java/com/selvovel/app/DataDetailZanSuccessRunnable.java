/*
 * After a successful zan, disables zanLayout and adds one to the detail's fav count, e.g. 7
 * becomes 8, shown in zanText.
 */
package com.selvovel.app;

class DataDetailZanSuccessRunnable implements Runnable {

	final DataDetailZanCallback callback;
	
	DataDetailZanSuccessRunnable(DataDetailZanCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.zanLayout.setEnabled(false);
		callback.activity.detail.setFavCount(callback.activity.detail.getFavCount()+1);
		callback.activity.zanText.setText(callback.activity.detail.getFavCount()+"");
	}

}
