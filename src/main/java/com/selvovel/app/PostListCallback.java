/*
 * Network listener for one post-page request that sends each outcome to the activity's handler as
 * a message. Success is code 0 with the requested page in arg1 and the page as obj. Cancel, error
 * and timeout are codes -3, -2 and -1 with arg1 -1 and arg2 1, each followed by finishLoading.
 * Success does not call finishLoading here; PostListResultCallback does once the page is
 * processed.
 */
package com.selvovel.app;

import com.lanvelin.app.model.FeedPage;
import com.lanvelin.app.net.http.task.TaskListener;

class PostListCallback implements TaskListener {

	private final int requestPage;
	
	final PostListActivity activity;
	
	PostListCallback(PostListActivity activity, int requestPage){
		this.activity = activity;
		this.requestPage = requestPage;
	}
	@Override
	public void onCancel() {
		activity.handler.sendMessage(activity.handler.obtainMessage(-3, -1, 1));//取消
		activity.finishLoading();
	}

	public void onSuccess(FeedPage result) {
		activity.handler.sendMessage(activity.handler.obtainMessage(0, requestPage,
				0, result));
	}

	@Override
	public void onSuccess(Object result) {
		onSuccess((FeedPage) result);
	}

	@Override
	public void onError(Throwable t) {
		// The throwable travels as the message's obj.
		activity.handler.sendMessage(activity.handler.obtainMessage(-2, -1, 1, t));//错误
		activity.finishLoading();
	}

	@Override
	public void onTimeout() {
		activity.handler.sendMessage(activity.handler.obtainMessage(-1, -1, 1));//超时
		activity.finishLoading();
	}

}
