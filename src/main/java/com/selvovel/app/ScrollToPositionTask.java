/*
 * Runnable that redraws ChatActivity's message list after older messages were loaded, then
 * releases the history load.
 */
package com.selvovel.app;

import com.lanvelin.app.model.ListPage;

/**
 * After older messages were put in front, keeps the first of the previously shown ones in view
 * and ends the history load.
 */
class ScrollToPositionTask implements Runnable {

	final ChatActivity activity;
	private final ListPage page;

	ScrollToPositionTask(ChatActivity activity, ListPage page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void run() {
		activity.chatAdapter.notifyDataSetChanged();
		// Example: a page of 20 older messages pushes the earlier first row to index 20, which is
		// then selected.
		activity.messageListView.setSelection(page.getItems().size());
		activity.refreshView.finishRefresh();
		// loading is cleared last, after the list and the pull header are done.
		activity.loading = false;
	}
}
