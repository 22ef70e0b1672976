/*
 * Opens the image viewer at the first image. The detail's items go through the shared ImageHolder
 * as picked images rather than through the Intent.
 */
package com.selvovel.app;

import android.content.Intent;
import android.view.View;

class DataDetailImageClickListener implements View.OnClickListener {

	final DataDetailActivity activity;
	
	DataDetailImageClickListener(DataDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(activity, ScaledImageSwitcherActivity.class);
		i.putExtra("pos", 0);
		i.putExtra("from", "data");
		// Filled before startActivity so the list is in place when the viewer opens.
		ImageHolder.getInstance().setPickedImages(activity.detail.getItems());
		activity.startActivity(i);
	}

}
