/*
 * A callback that lets RichTextRenderer hand image loading to its caller.
 */
package com.lanvelin.app.richtext;

import android.graphics.drawable.Drawable;

/**
 * Gives the image for an img tag. type: 1 remote image, 2 face, others local image; source is
 * JSON with "src".
 */
public interface ImageGetter {
	public Drawable getDrawable(int type, String source);
}
