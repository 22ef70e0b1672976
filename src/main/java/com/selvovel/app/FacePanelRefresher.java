/*
 * Runnable that refreshes ChatActivity's face panel. It reads facePanel when it runs, not when it
 * is built.
 */
package com.selvovel.app;

/**
 * Holds the activity so the refresh can be posted and run later.
 */
class FacePanelRefresher implements Runnable {

	final ChatActivity activity;

	FacePanelRefresher(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public void run() {
		activity.facePanel.refresh();
	}

}
