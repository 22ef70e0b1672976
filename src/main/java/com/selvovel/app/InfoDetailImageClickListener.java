/*
 * Opens the image viewer at this image's position. The article's full image list is put into
 * ImageHolder through setImages, not setPickedImages, and no "from" extra is sent.
 */
package com.selvovel.app;

import android.content.Intent;
import android.view.View;

class InfoDetailImageClickListener implements View.OnClickListener {

	final InfoDetailActivity activity;
	private final int position;
	
	InfoDetailImageClickListener(InfoDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(activity, ScaledImageSwitcherActivity.class);
		i.putExtra("pos", position);
		ImageHolder.getInstance().setImages(activity.info.getImgList());
		activity.startActivity(i);
	}

}
