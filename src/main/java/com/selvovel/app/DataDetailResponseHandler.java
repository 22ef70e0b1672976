/*
 * Applies a parsed SectionResult: success stores the section as activity.detail, refreshes the
 * views and shows content; failure shows the retry text. Loading is dismissed in both cases.
 */
package com.selvovel.app;

import com.lanvelin.app.model.SectionResult;

class DataDetailResponseHandler implements ResultCallback<SectionResult> {

	final DataDetailActivity activity;
	
	DataDetailResponseHandler(DataDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(SectionResult result, int action, int tag) {
		if(result.isSuccess()) {
			activity.detail = result.getSection();
			activity.refreshViews();
			activity.showContent();
		} else {
			activity.bindViews("解析数据失败，点击重试。");
		}
		activity.dismissLoading();
	}

}
