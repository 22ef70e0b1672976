/*
 * Swaps the error view back for the list content on the UI thread. It does nothing unless hasError
 * is set, which ShowErrorTask and RetryClickListener do.
 */
package com.lanvelin.app.widget;

import android.view.View;

class HideErrorTask implements Runnable {

	final InfoListView owner;
	HideErrorTask(InfoListView infoView){owner=infoView;}

	@Override
	public void run() {
		if (owner.hasError) {
			owner.contentView.setVisibility(View.VISIBLE);
			owner.errorView.setVisibility(View.GONE);
			owner.hasError = false;
		}
	}
}
