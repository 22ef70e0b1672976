/*
 * Text watcher on ChatActivity's input field that updates sendButton after each edit.
 */
package com.selvovel.app;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Send is enabled only while the input holds text.
 */
class InputTextWatcher implements TextWatcher {

	final ChatActivity activity;

	InputTextWatcher(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any character counts, spaces included, so an input of only blanks still enables send.
		activity.sendButton.setEnabled(s.length() > 0);
	}
}
