/*
 * Turns detail request outcomes into messages on the activity's handler: what 0 carries the
 * SectionResult, while -1 timeout, -2 error (with the Throwable) and -3 cancel each use arg1 -1
 * and arg2 1.
 */
package com.selvovel.app;

import com.lanvelin.app.model.SectionResult;
import com.lanvelin.app.net.http.task.TaskListener;

class DataDetailRequestCallback implements TaskListener<SectionResult> {

	final DataDetailActivity activity;
	
	DataDetailRequestCallback(DataDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.handler.sendMessage(activity.handler.obtainMessage(-3, -1, 1));
	}

	@Override
	public void onSuccess(SectionResult result) {
		activity.handler.sendMessage(activity.handler.obtainMessage(0, result));
	}

	@Override
	public void onError(Throwable error) {
		activity.handler.sendMessage(activity.handler.obtainMessage(-2, -1, 1, error));
	}

	@Override
	public void onTimeout() {
		activity.handler.sendMessage(activity.handler.obtainMessage(-1, -1,1));
	}

}
