/*
 * Calls the adapter's onResendClick with the message it was built for. It is attached only to rows
 * whose flag is 2.
 */
package com.lanvelin.app.adapter;

import android.view.View;

import com.lanvelin.app.model.ListItem;

class ResendClickListener implements View.OnClickListener {

	final ChatMessageAdapter adapter;

	private final ListItem message;

	ResendClickListener(ChatMessageAdapter adapter, ListItem message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		adapter.onResendClick(message);
	}

}
