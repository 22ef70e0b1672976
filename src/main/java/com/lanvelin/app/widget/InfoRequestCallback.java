/*
 * Receives the outcome of one page request. On success it sends a message to the activity's
 * handler: what is the category id's hash code, arg1 the page and obj the ArticleList. Errors and
 * timeouts show a retry prompt, and every outcome calls finishLoading.
 */
package com.lanvelin.app.widget;

import com.lanvelin.app.model.ArticleList;
import com.lanvelin.app.net.http.task.TaskListener;

class InfoRequestCallback implements TaskListener {
	final InfoListView owner;
	public InfoRequestCallback(InfoListView infoView, int page){owner=infoView;this.page=page;}

	@Override
	public void onCancel() {
		owner.finishLoading();
	}

	public void deliver(final ArticleList articleList) {
		owner.activity.handler.sendMessage(
				owner.activity.handler.obtainMessage(owner.category.getId().hashCode(), page, 0,articleList));
		owner.finishLoading();
	}

	@Override
	public void onSuccess(Object result) {
		deliver((ArticleList) result);
	}

	@Override
	public void onError(Throwable e) {
		owner.showErrorMessage("请求失败，点击重试。");
		owner.finishLoading();
	}

	@Override
	public void onTimeout() {
		owner.showErrorMessage("请求超时，点击重试。");
		owner.finishLoading();
	}

	/**
	 * The constructor overwrites this, so 1 is only the field's initial value.
	 */
	int	page	=1;
	
}
