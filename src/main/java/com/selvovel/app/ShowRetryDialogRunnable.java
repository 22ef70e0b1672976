/*
 * Shows a confirm dialog on the splash screen saying that loading personal info failed. Retry runs
 * doLogin again, and Exit finishes the activity.
 */
package com.selvovel.app;

import android.app.Dialog;

import com.lanvelin.app.widget.DialogFactory;

class ShowRetryDialogRunnable implements Runnable {

	final SplashActivity activity;

	ShowRetryDialogRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Dialog dialog = DialogFactory.createConfirmDialog(this.activity,
				"失败", "获取个人信息失败，点击重试。", false, "重试", "退出",
				new RetryDialogListener(this), new ExitDialogListener(this));

		dialog.show();
	}

}
