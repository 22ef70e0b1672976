/*
 * Shows a toast saying the comment failed and hides the activity's sending dialog.
 */
package com.selvovel.app;

import android.widget.Toast;

class ReplyFailedRunnable implements Runnable {

	final ReplyListActvity activity;

	ReplyFailedRunnable(ReplyListActvity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(this.activity, "评论失败", Toast.LENGTH_SHORT).show();
		activity.hideSendingDialog();
	}

}
