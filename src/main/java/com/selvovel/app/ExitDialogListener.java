/*
 * Dialog button listener that finishes the activity held by the retry-dialog task, whatever button
 * index is passed.
 */
package com.selvovel.app;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener{
	final ShowRetryDialogRunnable task;
	
	ExitDialogListener(ShowRetryDialogRunnable task){
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.finish();
	}
}
