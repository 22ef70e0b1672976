/*
 * Runnable holding a ChatActivity that calls scrollToBottom when run, so the scroll can be posted
 * for later.
 */
package com.selvovel.app;

/**
 * Runs once the chat views are built: shows the latest message.
 */
class InitChatTask implements Runnable {

	final ChatActivity activity;

	InitChatTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollToBottom();
	}
}
