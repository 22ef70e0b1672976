package com.selvovel.app;

import android.content.DialogInterface;

/**
 * Clears moreButton's selected state when the dialog is dismissed; InfoDetailCancelListener covers
 * cancel.
 */
class InfoDetailDismissListener implements DialogInterface.OnDismissListener {

	final InfoDetailActivity activity;
	
	InfoDetailDismissListener(InfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.moreButton.setSelected(false);
	}

}
