/*
 * Runs after a failed zan request: shows a short toast and re-enables zanLayout so it can be
 * tapped again.
 */
package com.selvovel.app;

import android.widget.Toast;

class InfoDetailZanFailureRunnable implements Runnable {

	final InfoDetailZanCallback callback;
	
	InfoDetailZanFailureRunnable(InfoDetailZanCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		Toast.makeText(callback.activity, "赞请求失败", Toast.LENGTH_SHORT).show();
		callback.activity.zanLayout.setEnabled(true);
	}

}
