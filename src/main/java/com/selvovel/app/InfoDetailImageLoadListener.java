/*
 * Fills one article ImageView when its load ends. A loaded drawable is cached to disk under a name
 * from its URL, shown, and the view is enabled; a failed load shows the fail icon and disables the
 * view.
 */
package com.selvovel.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanvelin.app.data.DensityUtils;
import com.lanvelin.imageloader.ImageLoadCallback;
import com.lanvelin.imageloader.LocalImageCacheManager;
import com.shangliuxue.app.R;

class InfoDetailImageLoadListener implements ImageLoadCallback {

	final InfoDetailActivity activity;
	private final ImageView imageView;
	
	InfoDetailImageLoadListener(InfoDetailActivity activity,
			ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void imageLoadOver(Drawable d, String url) {
		if(d != null) {
			LocalImageCacheManager.getInstance(activity).saveDrawableAsync(d, 
					DensityUtils.toFileName(url), null);
			// Removes the placeholder background so it doesn't show behind the loaded image.
			imageView.setBackgroundResource(0);
			imageView.setImageDrawable(d);
			imageView.setEnabled(true);
		} else {
			imageView.setImageResource(R.drawable.ic_pic_load_fail);
			// A disabled view doesn't fire its click listener, so a failed image can't open the
			// viewer.
			imageView.setEnabled(false);
		}
	}

}
