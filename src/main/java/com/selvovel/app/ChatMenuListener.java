/*
 * Click listener that hands every click to the ChatActivity's exitChat.
 */
package com.selvovel.app;

import android.view.View;

/**
 * The title bar's back leaves the chat.
 */
class ChatMenuListener implements View.OnClickListener {

	final ChatActivity activity;

	ChatMenuListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitChat();
	}
}
