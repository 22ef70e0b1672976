package com.selvovel.app;

/**
 * Holds the activity so the refresh can be posted and run later.
 */
class ChatRefresher implements Runnable {

	final ChatActivity activity;

	ChatRefresher(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public void run() {
		activity.facePanel.refresh();
	}

}
