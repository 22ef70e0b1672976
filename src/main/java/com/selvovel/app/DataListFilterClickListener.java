/*
 * Opens the category picker at the current selection, also passing the tapped view's measured
 * height.
 */
package com.selvovel.app;

import android.view.View;

class DataListFilterClickListener implements View.OnClickListener {

	final DataListActivity activity;
	
	DataListFilterClickListener(DataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCategoryPicker(activity.selectedIndex, v.getMeasuredHeight());
	}

}
