package com.selvovel.app;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final ImagePagerAdapter adapter;

	RetryClickListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// A tap on a failed image reloads it (the fail tip says so); otherwise it toggles the chrome.
		ImageViewHolder vh = (ImageViewHolder) ((View) v.getParent()).getTag();
		if (vh.failTip.getVisibility() == View.VISIBLE) {
			vh.image.loadImage((String) v.getTag());
			return;
		}
		this.adapter.activity.toggleChrome();
	}

}
