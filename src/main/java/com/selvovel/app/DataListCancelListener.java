/*
 * Clears categoryView's selected state when the dialog is cancelled; DataListDismissListener does
 * the same on dismiss.
 */
package com.selvovel.app;

import android.content.DialogInterface;

class DataListCancelListener implements DialogInterface.OnCancelListener {

	final DataListActivity activity;
	
	DataListCancelListener(DataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.categoryView.setSelected(false);
	}

}
