package com.selvovel.app;

import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.model.Settings;
import com.lanvelin.app.net.http.task.TaskListener;

/**
 * Receives zan request outcomes and posts a Runnable to zanLayout for success, error and timeout
 * so view changes run on the UI thread. Errors are also logged; cancel does nothing.
 */
class InfoDetailZanCallback implements TaskListener<Settings> {

	final InfoDetailActivity activity;
	
	InfoDetailZanCallback(InfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onSuccess(Settings response) {
		activity.zanLayout.post(new InfoDetailZanSuccessRunnable(this));
	}

	@Override
	public void onError(Throwable error) {
		AppLog.logError("Zan", "error", error);
		activity.zanLayout.post(new InfoDetailZanFailureRunnable(this));
	}

	@Override
	public void onTimeout() {
		activity.zanLayout.post(new InfoDetailZanTimeoutRunnable(this));
	}

}
