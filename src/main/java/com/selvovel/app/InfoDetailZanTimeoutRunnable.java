/*
 * Runs after a zan request times out: shows a short toast and re-enables zanLayout so it can be
 * tapped again.
 */
package com.selvovel.app;

import android.widget.Toast;

class InfoDetailZanTimeoutRunnable implements Runnable {

	final InfoDetailZanCallback callback;
	
	InfoDetailZanTimeoutRunnable(InfoDetailZanCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		Toast.makeText(callback.activity, "赞请求超时", Toast.LENGTH_SHORT).show();
		callback.activity.zanLayout.setEnabled(true);
	}

}
