/*
 * Runnable that finishes one message's send in ChatActivity. It sets the message's flag, redraws
 * the chat list and scrolls to the newest message.
 */
package com.selvovel.app;

import com.lanvelin.app.model.ListItem;

/**
 * Ends the send of a message. There is no send call on the server, so a message counts as sent
 * when the network is up (flag 0) and as failed otherwise (flag 2, resend icon).
 */
class MessageSendTask implements Runnable {

	final ChatActivity activity;
	private final ListItem message;

	MessageSendTask(ChatActivity activity, ListItem message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		if (activity.isNetworkConnected()) {
			message.setFlag(0);
			// A failed send leaves resultOk as it was.
			activity.resultOk = true;
		} else {
			message.setFlag(2);
		}
		activity.chatAdapter.notifyDataSetChanged();
		// Scrolling comes after notifyDataSetChanged so that the newest row is already in the
		// list.
		activity.scrollToBottom();
	}
}
