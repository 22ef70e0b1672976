/*
 * Handles the load of an InfoItemView logo. It shows and caches the image while the logo still
 * waits for that url, shows the failure image when loading fails, and ignores results for a row
 * that was rebound.
 */
package com.lanvelin.app.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.shangliuxue.app.R;
import com.lanvelin.app.data.DensityUtils;
import com.lanvelin.imageloader.LocalImageCacheManager;

class InfoImageLoadListener implements com.lanvelin.imageloader.ImageLoadCallback {
	final InfoItemView owner;

	InfoImageLoadListener(InfoItemView infoItemView) {
		owner = infoItemView;
	}

	@Override
	public void imageLoadOver(Drawable result,String url) {
		// findViewWithTag on logo returns logo only while its tag still equals url. After the row
		// is rebound to another url, this result is not shown.
		ImageView iv = (ImageView) owner.logo.findViewWithTag(url);
		if (result != null) {
			// The cache file name is DensityUtils.toFileName(url), the url's MD5, so the same url
			// always maps to the same file.
			if (iv != null) {
				// Caches only the results that are still displayed.
				LocalImageCacheManager.getInstance(owner.getContext())
						.saveDrawableAsync(result, DensityUtils.toFileName(url),null);
				owner.showImage(result, iv);
			}
		}else if (iv != null){
			owner.logo.setImageResource(R.drawable.ic_pic_load_fail);
		}
	}
}
