package com.selvovel.app;

import android.view.View;

/**
 * Retries the article load.
 */
class InfoDetailRetryClickListener implements View.OnClickListener {

	final InfoDetailActivity activity;
	
	InfoDetailRetryClickListener(InfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Loads again only when there is no current request or it is not running.
		if(activity.getCurrentRequest() == null || 
				!activity.getCurrentRequest().isRunning()) {
			activity.loadData();
		}
	}

}
