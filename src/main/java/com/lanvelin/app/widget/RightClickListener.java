/*
 * Right button handler for ConfirmDialog: calls the dialog's current rightListener, if any, with
 * which also 0, then dismisses the dialog either way.
 */
package com.lanvelin.app.widget;

import android.view.View;

class RightClickListener implements View.OnClickListener {
	final ConfirmDialog	dialog;

	RightClickListener(ConfirmDialog confirmDialog) {
		dialog=confirmDialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.rightListener != null) {
			dialog.rightListener.onClick(dialog, 0);
		}
		dialog.dismiss();
	}
}
