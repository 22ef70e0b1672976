package com.lanvelin.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

/**
 * url holds the cache file name produced by getCacheFileName, not the image URL.
 */
class DrawableSaveTask implements Runnable {
	Drawable drawable;

	Handler.Callback callback;

	String url;
	final LocalImageCacheManager manager;

	public DrawableSaveTask(LocalImageCacheManager manager, Drawable dr, String u,
			Handler.Callback c) {
		this.manager=manager;
		drawable = dr;
		url = u;
		callback = c;
	}

	public void run() {
		// A null drawable or an empty name is skipped without writing anything.
		if (drawable == null || TextUtils.isEmpty(url)) {
			return;
		}
		manager.writeDrawableToFile(drawable, url);
		if(callback!=null){
			
		}
	}

}
