/*
 * Handles a category choice: it sets keyword to the option's id, shows the option's value on
 * categoryBar, or "分类" for index 0, and reloads the list from page 1.
 */
package com.selvovel.app;

import com.lanvelin.app.model.Option;
import com.lanvelin.app.widget.ItemChoiceListener;

class DataListCategoryListener implements ItemChoiceListener {

	final DataListActivity activity;
	
	DataListCategoryListener(DataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChoice(int i) {
		// Picking the index already selected does nothing, so no duplicate reload starts.
		if(activity.selectedIndex != i) {
			activity.selectedIndex = i;
			activity.keyword = ((Option) activity.categoryList.get(i)).getId();
			// Index 0 is the "全部" entry that DataListResponseHandler always adds first, with an
			// empty id.
			if(activity.selectedIndex == 0) {
				activity.categoryBar.setRightText("分类");
			} else {
				activity.categoryBar.setRightText(((Option) activity.categoryList.get(i)).getValue());
			}
			// Page 1 makes DataListResponseHandler clear the old list before adding results.
			activity.loadDataList(activity.dataType, activity.keyword, 1);
		}
	}

}
