/*
 * Left button handler for ConfirmDialog: calls the dialog's current leftListener, if any, with
 * which set to 0, then dismisses the dialog either way.
 */
package com.lanvelin.app.widget;

import android.view.View;

class LeftClickListener implements View.OnClickListener {
	final ConfirmDialog	dialog;

	LeftClickListener(ConfirmDialog confirmDialog) {
		dialog=confirmDialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.leftListener != null) {
			dialog.leftListener.onClick(dialog, 0);
		}
		dialog.dismiss();
	}
}
