/*
 * Click listener that reruns ChatActivity.loadChatMessages on each click, so a retry follows the
 * same path as the first load.
 */
package com.selvovel.app;

import android.view.View;

/**
 * A tap on the chat's error view reads the conversation again.
 */
class ChatRetryClickListener implements View.OnClickListener {

	final ChatActivity activity;

	ChatRetryClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadChatMessages();
	}
}
