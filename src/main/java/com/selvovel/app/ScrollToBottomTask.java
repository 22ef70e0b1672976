/*
 * Runnable that selects the last row of ChatActivity's message list.
 */
package com.selvovel.app;

class ScrollToBottomTask implements Runnable {

	final ChatActivity activity;

	ScrollToBottomTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageListView.setSelection(activity.chatAdapter.getCount() - 1);
	}
}
