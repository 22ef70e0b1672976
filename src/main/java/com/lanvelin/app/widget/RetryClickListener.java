/*
 * Retries loading when the error view is tapped, but only if no request exists or the last one has
 * stopped. It sets hasError so that HideErrorTask restores the list, then starts a pull-down
 * refresh.
 */
package com.lanvelin.app.widget;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final ShowErrorTask	task;
	RetryClickListener(ShowErrorTask errorTask){task=errorTask;}
	@Override
	public void onClick(View v) {
		if ((task.owner.request == null) || (!task.owner.request.isRunning())) {
			task.owner.hasError = true;
			task.owner.hideErrorView();
			task.owner.pullDownView.startRefresh();
		}
	}
}
