package com.selvovel.app;

import android.content.DialogInterface;

/**
 * Clears moreButton's selected state when the dialog is cancelled; InfoDetailDismissListener does
 * the same on dismiss.
 */
class InfoDetailCancelListener implements DialogInterface.OnCancelListener {

	final InfoDetailActivity activity;
	
	InfoDetailCancelListener(InfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.moreButton.setSelected(false);
	}

}
