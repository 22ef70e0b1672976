/*
 * Dialog button listener that runs the splash activity's doLogin again, whatever button index is
 * passed.
 */
package com.selvovel.app;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener{
	final ShowRetryDialogRunnable task;
	
	RetryDialogListener(ShowRetryDialogRunnable task){
		this.task = task; 
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.doLogin();
	}
}
