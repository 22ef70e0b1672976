/*
 * Applies a Catalog page to the list screen. A loaded page records its number and the total,
 * replaces the data on page 1 or appends on later pages, and rebuilds the category options from
 * the catalog's areas. Otherwise the retry text is shown. In both cases it schedules the
 * load-finish step and hides loading.
 */
package com.selvovel.app;

import android.view.View;

import com.lanvelin.app.model.Catalog;
import com.lanvelin.app.model.Option;

import java.util.List;

class DataListResponseHandler implements ResultCallback<Catalog> {

	final DataListActivity activity;
	private final int page;
	
	DataListResponseHandler(DataListActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onResult(Catalog catalog, int action, int tag) {
		if(catalog.isLoaded()) {
			// currentPage changes only on a loaded page, so after a failed load-more it still
			// names the last page shown.
			activity.currentPage = page;
			// DataListLoadFinishRunnable compares currentPage against this total to decide whether
			// more can load.
			activity.pageCount = catalog.getTotal();
			if(activity.currentPage == 1) {
				activity.dataList.clear();
			}
			activity.showContent();
			List list = catalog.getSections();
			activity.dataList.addAll(list);
			// Earlier items stay on later pages, so this message appears only when page 1 comes
			// back empty.
			if(activity.dataList.isEmpty()) {
				activity.bindViews("抱歉，未找到您需要的资料~");
			}
			activity.dataAdapter.notifyDataSetChanged();
			List<Option> tags = catalog.getAreas();
			// getAreas must not return null.
			if(!tags.isEmpty()) {
				// The options are rebuilt on every loaded page, including load-more pages.
				activity.categoryView.setVisibility(View.VISIBLE);
				//先清再加
				activity.categoryList.clear();
				activity.categoryList.add(new Option("", "全部"));
				activity.categoryList.addAll(tags);
			} else {
				activity.categoryView.setVisibility(View.GONE);
			}
		} else {
			activity.bindViews("解析数据失败，点击重试。");
		}
		activity.scheduleLoadFinish();
		activity.dismissLoading();
	}

}
