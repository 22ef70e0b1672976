/*
 * When send is tapped, builds a chat message from the input text and the current user's name,
 * hands it to ChatActivity.addMessage, then clears the input.
 */
package com.selvovel.app;

import android.view.View;

import com.lanvelin.app.model.ListItem;
import com.lanvelin.app.model.UserInfo;
import com.lanvelin.app.service.UserService;

class ChatSendClickListener implements View.OnClickListener {

	final ChatActivity activity;
	
	ChatSendClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Empty input sends nothing and leaves the box untouched.
		if(!activity.checkInputNotEmpty()) return;
		UserInfo user = UserService.getInstance(activity).toUserInfo();
		final ListItem msg = new ListItem();
		msg.setSenderName(user.getUname());
		msg.setSenderId(2);
		msg.setSenderAvatar("http://www.avatar.example/uc_server/avatar.php?uid=2&size=small");
		msg.setText(activity.inputEdit.getText().toString());
		// The int cast keeps only the low 32 bits of the millisecond time, so the id can be
		// negative.
		msg.setMessageId((int) System.currentTimeMillis());
		msg.setReceiverId(activity.userId);
		activity.addMessage(msg);
		activity.inputEdit.setText("");
	}

}
