/*
 * Finishes FavListActivity when the view this is attached to is clicked.
 */
package com.selvovel.app;

import android.view.View;

class FavListBackClickListener implements View.OnClickListener {

	final FavListActivity activity;
	
	FavListBackClickListener(FavListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
