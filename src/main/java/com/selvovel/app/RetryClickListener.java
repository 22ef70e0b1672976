package com.selvovel.app;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final ImagePagerAdapter adapter;

	RetryClickListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// A tap on the image only toggles the activity's chrome.
		this.adapter.activity.toggleChrome();
	}

}
