/*
 * Hides the face panel and soft keyboard when a touch starts; returning false leaves the event to
 * the view's own handling.
 */
package com.selvovel.app;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {

	final ChatActivity activity;
	
	ChatTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN) {
			activity.facePanel.hide();
			activity.hideKeyboard();
		}
		return false;
	}

}
