/*
 * Pull-down listener for the chat screen. A refresh while the activity's loading flag is set only
 * shows a toast; otherwise it sets the flag. Load-more does nothing.
 */
package com.selvovel.app;

import android.widget.Toast;

import com.lanvelin.app.widget.PullDownListener;

class ChatLoadListener implements PullDownListener {

	final ChatActivity activity;

	ChatLoadListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (this.activity.loading) {
			Toast.makeText(activity, "正在加载历史记录", Toast.LENGTH_SHORT).show();
		}else{
			this.activity.loading = true;
		}
	}

	@Override
	public void onLoadMore() {

	}
}
