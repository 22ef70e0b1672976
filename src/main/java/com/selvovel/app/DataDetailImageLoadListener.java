/*
 * Handles the end of loading the detail logo: a loaded drawable is cached to disk under a file
 * name derived from its URL and scaled into the view tagged with that URL; a failed load shows the
 * fail icon on logoImage.
 */
package com.selvovel.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanvelin.app.data.DensityUtils;
import com.lanvelin.imageloader.ImageLoadCallback;
import com.lanvelin.imageloader.LocalImageCacheManager;
import com.shangliuxue.app.R;

class DataDetailImageLoadListener implements ImageLoadCallback {

	final DataDetailActivity activity;
	
	DataDetailImageLoadListener(DataDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void imageLoadOver(Drawable d, String url) {
		// Searches logoImage and its children for the view tagged with this url; if none is found,
		// the drawable is neither cached nor shown.
		ImageView iv = (ImageView) activity.logoImage.findViewWithTag(url);
		if(d != null) {
			if(iv != null) {
				LocalImageCacheManager.getInstance(activity).saveDrawableAsync(d, 
						DensityUtils.toFileName(url), null);
				activity.setScaledImage(d,iv);
			}
		} else {
			activity.logoImage.setImageResource(R.drawable.ic_pic_load_fail);
		}
	}

}
