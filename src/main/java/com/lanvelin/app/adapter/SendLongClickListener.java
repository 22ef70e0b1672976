/*
 * Sends a long press on a sent message's text to onMessageLongClick, in the same way as the
 * receive listener.
 */
package com.lanvelin.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvelin.app.model.ListItem;

class SendLongClickListener implements View.OnLongClickListener {

	final ChatMessageAdapter adapter;

	private final ListItem message;

	private final TextView textView;

	SendLongClickListener(ChatMessageAdapter adapter,TextView textView,ListItem message) {
		this.adapter = adapter;
		this.textView = textView;
		this.message = message;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.onMessageLongClick(textView,message);
		// Returning false leaves the event unconsumed, so default long-click handling still runs.
		return false;
	}

}
