/*
 * Reuses MenuDialog's list and placement, but switches the list to single choice, so showChoice
 * can check the current item before it shows the list at full width.
 */
package com.lanvelin.app.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A drop-down list that marks the current choice.
 */
public class ChoiceDialog extends MenuDialog {

	public ChoiceDialog(Context context, String[] items, ItemChoiceListener listener) {
		super(context, items, listener);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	/**
	 * Marks item checked and shows the list across the screen, y pixels below the top.
	 */
	public void showChoice(int checked, int y) {
		listView.setItemChecked(checked, true);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		showAt(0, y);
	}
}
