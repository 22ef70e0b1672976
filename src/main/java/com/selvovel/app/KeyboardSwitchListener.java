/*
 * Swaps the chat face button's icon when a watched view's visibility changes: a keyboard icon
 * while it is VISIBLE, and the face icon for any other value.
 */
package com.selvovel.app;

import android.view.View;

import com.lanvelin.app.widget.OnVisibleChangeListener;
import com.shangliuxue.app.R;

class KeyboardSwitchListener implements OnVisibleChangeListener {

	final ChatActivity activity;

	KeyboardSwitchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVisibilityChanged(int visibility) {
		if (visibility == View.VISIBLE) {
			this.activity.faceButton
					.setImageResource(R.drawable.bg_chat_keyboard);
		} else {
			this.activity.faceButton.setImageResource(R.drawable.bg_chat_face);
		}
	}

}
