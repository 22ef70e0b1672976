/*
 * Click listener that hands every click to ScaledImageSwitcherActivity.saveCurrentImage. It holds
 * no state beyond the activity.
 */
package com.selvovel.app;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {

	final ScaledImageSwitcherActivity activity;

	DownloadClickListener(ScaledImageSwitcherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any click on the bound view starts the activity's worker.
		activity.saveCurrentImage();
	}

}
