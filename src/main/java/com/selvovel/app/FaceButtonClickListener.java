/*
 * Toggles ChatActivity between the face panel and the soft keyboard, so that only one of them
 * shows at a time.
 */
package com.selvovel.app;

import android.view.View;

/**
 * Switches between the face panel and the keyboard. KeyboardSwitchListener swaps the icon.
 */
class FaceButtonClickListener implements View.OnClickListener {

	final ChatActivity activity;

	FaceButtonClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.facePanel.isShowing()) {
			activity.facePanel.hide();
			// The keyboard comes back on the input field once the panel is hidden.
			activity.showSoftInput(activity.inputEdit);
		} else {
			// The keyboard is hidden before the panel shows so that the two do not share the
			// screen.
			activity.hideKeyboard();
			activity.facePanel.show();
		}
	}
}
