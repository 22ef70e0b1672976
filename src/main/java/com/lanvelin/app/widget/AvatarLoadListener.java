/*
 * Receives the image loader's completion callback for an avatar. A loaded drawable goes to
 * ImageHelper.showIfCurrent with its URL and the target view, and is then saved to the local cache
 * under a file name derived from the URL.
 */
package com.lanvelin.app.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanvelin.app.data.DensityUtils;
import com.lanvelin.imageloader.ImageLoadCallback;
import com.lanvelin.imageloader.LocalImageCacheManager;

class AvatarLoadListener implements ImageLoadCallback {
	
	private final ImageView avatarView;
	
	AvatarLoadListener(ImageView imageView) {
		this.avatarView = imageView;
	}

	public void imageLoadOver(Drawable drawable, String imgUrl) {
		// A null drawable is ignored, so the view keeps whatever it already shows.
		if (drawable != null) {
			ImageHelper.showIfCurrent(imgUrl, drawable,this.avatarView);
			
			LocalImageCacheManager.getInstance(avatarView.getContext()).saveDrawableAsync(drawable, DensityUtils.toFileName(imgUrl), null);
		}
	}
}
