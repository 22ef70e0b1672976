/*
 * Text watcher shared by the reply screen and the post detail screen. Each constructor picks its
 * activity's send button, which must already exist when the watcher is made.
 */
package com.selvovel.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the send button only while the reply box holds more than blanks.
 */
class ReplyInputWatcher implements TextWatcher {

	private final View sendButton;

	ReplyInputWatcher(ReplyListActvity activity) {
		sendButton = activity.sendButton;
	}

	ReplyInputWatcher(PostDetailActivity activity) {
		sendButton = activity.sendReplyButton;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// trim removes leading and trailing blanks. So "  " trims to length 0 and keeps send
		// disabled, while " a " enables it.
		sendButton.setEnabled(s.toString().trim().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
