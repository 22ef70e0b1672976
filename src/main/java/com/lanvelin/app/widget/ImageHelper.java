/*
 * Static avatar helper: shows the default image, then the loaded avatar, but only if it arrives
 * for the url still tagged on the view.
 */
package com.lanvelin.app.widget;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvelin.imageloader.AsyncImageLoader;
import com.shangliuxue.app.R;

/**
 * Shows user avatars in list rows and details. The view's tag holds the url it waits for, so a
 * rebound row ignores a late result.
 */
public class ImageHelper {

	public static void displayAvatar(String url, ImageView view) {
		view.setImageResource(R.drawable.ic_avatar_default);
		view.setTag(url);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Drawable d = AsyncImageLoader.getInstance(view.getContext()).loadDrawable(url, new AvatarLoadListener(view));
		// A non-null return is shown at once; otherwise the view keeps the default image for now.
		if (d != null) {
			view.setImageDrawable(d);
		}
	}

	static void showIfCurrent(String url, Drawable drawable, ImageView view) {
		if (url != null && url.equals(view.getTag())) {
			view.setImageDrawable(drawable);
		}
	}
}
