/*
 * Forwards list request outcomes to the activity's handler. Success carries the requested page in
 * arg1, e.g. obtainMessage(0, 3, 0, catalog) for page 3. Timeout, error and cancel send -1, -2 and
 * -3 with arg1 -1 and arg2 1.
 */
package com.selvovel.app;

import com.lanvelin.app.model.Catalog;
import com.lanvelin.app.net.http.task.TaskListener;

class DataListRequestCallback implements TaskListener<Catalog> {

	final DataListActivity activity;
	/**
	 * Page this request was made for, fixed at construction.
	 */
	private final int page;
	
	DataListRequestCallback(DataListActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onCancel() {
		// Cancel, error and timeout also call scheduleLoadFinish here; on success
		// DataListResponseHandler calls it.
		activity.handler.sendMessage(activity.handler.obtainMessage(
				-3,-1,1));
		activity.scheduleLoadFinish();
	}

	@Override
	public void onSuccess(Catalog result) {
		activity.handler.sendMessage(activity.handler.obtainMessage(
				0, page, 0, result));
	}

	@Override
	public void onError(Throwable error) {
		activity.handler.sendMessage(activity.handler.obtainMessage(
				-2,
				-1,1, error));
		activity.scheduleLoadFinish();
	}

	@Override
	public void onTimeout() {
		activity.handler.sendMessage(activity.handler.obtainMessage(
				-1,-1,1));
		activity.scheduleLoadFinish();
	}

}
