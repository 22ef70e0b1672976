/*
 * Item click handler shared by MenuDialog and ListDialog: it reports the tapped position and
 * closes the dialog that owns it.
 */
package com.lanvelin.app.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the tapped item's index to the listener, then dismisses the dialog.
 */
class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
	final Dialog				dialog;
	final ItemChoiceListener	listener;

	ChoiceItemClickListener(Dialog dialog, ItemChoiceListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The listener runs before dismiss, so the dialog is still showing when it is called.
		listener.onItemChoice(position);
		dialog.dismiss();
	}
}
