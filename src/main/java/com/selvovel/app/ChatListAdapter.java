/*
 * Connects the chat list's row callbacks to ChatActivity, which owns both copying a message and
 * sending it. Long presses and resend taps on a row go straight to the activity.
 */
package com.selvovel.app;

import android.content.Context;
import android.widget.TextView;

import com.lanvelin.app.adapter.ChatMessageAdapter;
import com.lanvelin.app.model.ListItem;

import java.util.List;

class ChatListAdapter extends ChatMessageAdapter {

	final ChatActivity activity;

	ChatListAdapter(ChatActivity activity, Context context, List messages) {
		super(context, messages);
		this.activity = activity;
	}

	/**
	 * A long press on a bubble copies its text.
	 */
	@Override
	public void onMessageLongClick(TextView view, ListItem listItem) {
		activity.copyMessage(view, listItem);
	}

	/**
	 * The resend icon of a failed message sends it again.
	 */
	@Override
	public void onResendClick(ListItem listItem) {
		activity.addMessage(listItem);
	}
}
