package com.selvovel.app;

import android.view.View;

/**
 * Retries loading the detail after a failure.
 */
class DataDetailRetryClickListener implements View.OnClickListener {

	final DataDetailActivity activity;
	
	DataDetailRetryClickListener(DataDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A new request is sent only when there is no current request or it is not
		// running.
		if(activity.getCurrentRequest() == null || 
				!activity.getCurrentRequest().isRunning()) {
			activity.requestDetail();
		}
		
	}

}
