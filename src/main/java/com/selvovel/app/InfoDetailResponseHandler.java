/*
 * On a loaded ArticleResult, stores the article as activity.info, shows the content and
 * contentLayout, then calls showInfo; otherwise shows the retry text. Loading is hidden either
 * way.
 */
package com.selvovel.app;

import android.view.View;

import com.lanvelin.app.model.ArticleResult;

class InfoDetailResponseHandler implements ResultCallback<ArticleResult> {

	final InfoDetailActivity activity;
	
	InfoDetailResponseHandler(InfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArticleResult result, int action, int tag) {
		if(result.isLoaded()) {
			activity.info = result.getArticle();
			activity.showContent();
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.showInfo();
		} else {
			activity.bindViews("解析数据失败，点击重试。");
		}
		activity.dismissLoading();
	}

}
