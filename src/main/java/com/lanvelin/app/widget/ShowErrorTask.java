/*
 * Shows the error view and its message on the UI thread, but only while the list has no items;
 * while items are on screen the error view stays hidden. It also sets a RetryClickListener on the
 * error view so that a tap can retry.
 */
package com.lanvelin.app.widget;

import android.view.View;

class ShowErrorTask implements Runnable {

	final InfoListView owner;
	private final String msg;
	ShowErrorTask(InfoListView infoView, String errorMsg){owner=infoView;msg=errorMsg;}

	@Override
	public void run() {
		if (owner.items.isEmpty()) {
			owner.contentView.setVisibility(View.GONE);
			owner.errorView.setVisibility(View.VISIBLE);
			owner.errorTip.setText(msg);
			owner.errorView.setOnClickListener(new RetryClickListener(this));
			owner.hasError = true;
		}
	}
}
