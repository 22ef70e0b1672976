/*
 * Click listener holding a ScaledImageSwitcherActivity. It keeps no other state, and its only
 * action is to close the activity.
 */
package com.selvovel.app;

import android.view.View;

class ImageSwitcherBackClickListener implements View.OnClickListener {

	final ScaledImageSwitcherActivity activity;

	ImageSwitcherBackClickListener(ScaledImageSwitcherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any click on the bound view finishes the switcher activity.
		activity.finish();
	}

}
