/*
 * Reloads currentPage with the current type and keyword on retry, unless a request is still
 * running, so taps don't start a second concurrent load.
 */
package com.selvovel.app;

import android.view.View;

class DataListRetryClickListener implements View.OnClickListener {

	final DataListActivity activity;
	
	DataListRetryClickListener(DataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.getCurrentRequest() == null ||
				!activity.getCurrentRequest().isRunning()) {
			activity.loadDataList(activity.dataType, activity.keyword, activity.currentPage);
		}
	}

}
