package com.lanvelin.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

/**
 * fileName is the cache file name produced by getCacheFileName, not the image URL.
 */
class DrawableSaveTask implements Runnable {
	Drawable drawable;

	Handler.Callback callback;

	String fileName;
	final LocalImageCacheManager manager;

	public DrawableSaveTask(LocalImageCacheManager manager, Drawable dr, String name,
			Handler.Callback c) {
		this.manager=manager;
		drawable = dr;
		fileName = name;
		callback = c;
	}

	public void run() {
		// A null drawable or an empty name is skipped without writing anything.
		if (drawable == null || TextUtils.isEmpty(fileName)) {
			return;
		}
		manager.writeDrawableToFile(drawable, fileName);
	}

}
