/*
 * Turns outcomes of the main info request into handler messages: what 0 carries the EntryGroup,
 * and -1 timeout, -2 error (with the Throwable) and -3 cancel each use arg1 -1 and arg2 1.
 */
package com.selvovel.app;

import com.lanvelin.app.model.EntryGroup;
import com.lanvelin.app.net.http.task.TaskListener;

class InfoMainRequestCallback implements TaskListener<EntryGroup> {

	final InfoMainActivity activity;
	
	InfoMainRequestCallback(InfoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.handler.sendMessage(activity.handler.obtainMessage(-3,-1, 1));
	}

	@Override
	public void onSuccess(EntryGroup response) {
		activity.handler.sendMessage(activity.handler.obtainMessage(0, response));
	}

	@Override
	public void onError(Throwable error) {
		activity.handler.sendMessage(activity.handler.obtainMessage(-2,-1, 1, error));
	}

	@Override
	public void onTimeout() {
		activity.handler.sendMessage(activity.handler.obtainMessage(-1,-1, 1));
	}

}
