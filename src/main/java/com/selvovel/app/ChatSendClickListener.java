package com.selvovel.app;

import android.view.View;

import com.lanvelin.app.model.ListItem;
import com.lanvelin.app.model.UserInfo;
import com.lanvelin.app.service.UserService;

/**
 * Sends the typed chat text as a new message item, stamped with the current user's name and the
 * chat partner's id.
 */
class ChatSendClickListener implements View.OnClickListener {

	final ChatActivity activity;
	
	ChatSendClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Stops before building a message when the input is empty.
		if(!activity.checkInputNotEmpty()) return;
		UserInfo user = UserService.getInstance(activity).toUserInfo();
		final ListItem msg = new ListItem();
		msg.setLabel(user.getUname());
		msg.setCount(2);
		msg.setSummary("http://www.avatar.example/uc_server/avatar.php?uid=2&size=small");
		msg.setTag(activity.inputEdit.getText().toString());
		// The cast keeps only the low 32 bits of the millisecond time, so this value can be
		// negative.
		msg.setType((int) System.currentTimeMillis());
		msg.setRank(activity.userId);
		activity.addMessage(msg);
		// The input is cleared only after its text has been copied into the message.
		activity.inputEdit.setText("");
	}

}
