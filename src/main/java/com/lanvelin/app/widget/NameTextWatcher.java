/*
 * Watches the name field of a NameChangeDialog and enables its confirm button after every edit;
 * the other two callbacks do nothing.
 */
package com.lanvelin.app.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any edit enables the update button; validateName then refuses an empty or unchanged name.
 */
class NameTextWatcher implements TextWatcher {

	final NameChangeDialog owner;

	NameTextWatcher(NameChangeDialog owner) {
		this.owner = owner;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		owner.confirmButton.setEnabled(true);
	}
}
