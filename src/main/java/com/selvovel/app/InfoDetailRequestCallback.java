/*
 * Turns article request outcomes into handler messages. Success is what 0 with the ArticleResult,
 * and, unlike the data detail callback, arg1 -1 and arg2 1. Timeout, error and cancel send -1, -2
 * and -3.
 */
package com.selvovel.app;

import com.lanvelin.app.model.ArticleResult;
import com.lanvelin.app.net.http.task.TaskListener;

class InfoDetailRequestCallback implements TaskListener<ArticleResult> {

	final InfoDetailActivity activity;
	
	InfoDetailRequestCallback(InfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.handler.sendMessage(activity.handler.obtainMessage(
				-3,-1,1));
	}

	@Override
	public void onSuccess(ArticleResult result) {
		activity.handler.sendMessage(activity.handler.obtainMessage(
				0, -1,1, result));
	}

	@Override
	public void onError(Throwable error) {
		activity.handler.sendMessage(activity.handler.obtainMessage(
				-2,
				-1,1, error));
	}

	@Override
	public void onTimeout() {
		activity.handler.sendMessage(activity.handler.obtainMessage(
				-1,-1,1));
	}

}
