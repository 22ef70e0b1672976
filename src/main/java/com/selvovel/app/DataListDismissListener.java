package com.selvovel.app;

import android.content.DialogInterface;

/**
 * Clears categoryView's selected state when the dialog is dismissed; DataListCancelListener covers
 * cancel.
 */
class DataListDismissListener implements DialogInterface.OnDismissListener {

	final DataListActivity activity;
	
	DataListDismissListener(DataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.categoryView.setSelected(false);
	}

}
