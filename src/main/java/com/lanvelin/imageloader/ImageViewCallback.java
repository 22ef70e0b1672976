/*
 * Shows a loaded drawable in an ImageView only while the view's tag still equals the loaded URL,
 * and then writes the drawable to the disk cache.
 */
package com.lanvelin.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ImageViewCallback implements ImageLoadCallback {
	private final ImageView imageView;
	final AsyncImageLoader loader;
	private final String url;

	ImageViewCallback(AsyncImageLoader loader, ImageView img, String u) {
		this.loader = loader;
		imageView = img;
		url = u;
	}

	@Override
	public void imageLoadOver(Drawable drawable, String url) {
		// findViewWithTag matches this view or a descendant; once the view is retagged for another
		// URL it returns null and the result is dropped.
		ImageView img = imageView.findViewWithTag(url);
		if (img != null && drawable != null) {
			img.setImageDrawable(drawable);
			loader.saveDrawable(drawable, this.url);
		}
	}
}
