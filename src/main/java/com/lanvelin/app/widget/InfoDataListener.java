/*
 * Applies one loaded page of articles to an InfoListView. Page 1 replaces the list and is cached
 * under the category id, while later pages are appended. An empty list, or a result that did not
 * load, asks for an error prompt. finishLoading then ends the pull-down state in every case.
 */
package com.lanvelin.app.widget;

import com.selvovel.app.ResultCallback;
import com.lanvelin.app.model.ArticleList;
import com.lanvelin.app.service.InfoNewsService;

class InfoDataListener implements ResultCallback {
	final InfoListView owner;
	InfoDataListener(InfoListView infoView){owner=infoView;}

	public void onDataLoaded(ArticleList articleList, int page, int code) {
		if (articleList.isLoaded()) {
			owner. currentPage = page;
			owner. pageCount = articleList.getTotal();
			// The page number comes with the result, so a refresh to page 1 drops all earlier
			// pages before the new ones are added.
			if (owner.currentPage == 1) {
				owner.items.clear();
				InfoNewsService.getInstance(owner.getContext())
						.cacheInfoList(owner.category.getId(), articleList.getArticles());
			}
			owner.items.addAll(articleList.getArticles());

			if (owner.items.isEmpty()) {
				owner.showErrorMessage("数据为空，点击刷新.");
			} else {
				owner.hideErrorView();
			}
			owner.adapter.notifyDataSetChanged();
		} else {
			owner.showErrorMessage("解析数据失败，点击刷新");
		}
		owner.finishLoading();
	}

	@Override
	public void onResult(Object result, int page, int code) {
		onDataLoaded((ArticleList) result, page, code);
	}
}
