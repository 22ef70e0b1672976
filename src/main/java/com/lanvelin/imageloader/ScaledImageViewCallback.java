/*
 * Delivers a loaded image to a ScaledImageView only while the view's tag still equals the loaded
 * URL. A drawable sets the bitmap, marks the view loaded and is written to the disk cache, while a
 * null result marks the matching view as not loaded.
 */
package com.lanvelin.imageloader;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lanvelin.app.widget.scaleimg.ScaledImageView;

class ScaledImageViewCallback implements ImageLoadCallback {
	private final ScaledImageView imageView;
	final AsyncImageLoader loader;
	private final String url;

	ScaledImageViewCallback(AsyncImageLoader loader, ScaledImageView img, String u) {
		this.loader = loader;
		imageView = img;
		url = u;
	}

	@Override
	public void imageLoadOver(Drawable drawable, String url) {
		ScaledImageView img = imageView.findViewWithTag(url);
		if (img != null && drawable != null) {
			// The cast holds for drawables from this loader, which are all BitmapDrawable.
			img.setBitmap(((BitmapDrawable) drawable).getBitmap());
			img.setLoaded(true);
			loader.saveDrawable(drawable, this.url);
		}else if (img != null) {
			img.setLoaded(false);
		}
	}
}
