/*
 * A confirm dialog whose body is a list of strings. setItems must run before createMessageView,
 * because that method reads items and listener when it builds the list.
 */
package com.lanvelin.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.shangliuxue.app.R;

/**
 * A ConfirmDialog whose body is a list; a tap on an item reaches the listener with its index.
 */
public class ListDialog extends ConfirmDialog {
	private String[]			items;
	private ItemChoiceListener	listener;

	public ListDialog(Context context) {
		super(context);
	}

	public void setItems(String[] items, ItemChoiceListener listener) {
		this.items = items;
		this.listener = listener;
	}

	@Override
	protected View createMessageView() {
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.widget_list_item, items));
		// ChoiceItemClickListener reports the index and then dismisses this dialog.
		listView.setOnItemClickListener(new ChoiceItemClickListener(this, listener));
		return listView;
	}
}
