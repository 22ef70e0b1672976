/*
 * Receives the loaded drawable, which is null on failure, with its URL.
 */
package com.lanvelin.imageloader;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
	public void imageLoadOver(Drawable result, String url);

}
