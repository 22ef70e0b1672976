/*
 * Deletes every file in the cache directory whose last-modified time is older than maxAgeMillis,
 * then sends an empty message with what -1 to the handler if one was given. Saves that find an
 * existing file refresh its time, which keeps it from this deletion.
 */
package com.lanvelin.imageloader;

import android.os.Handler;

import java.io.File;

class CacheCleanupThread extends Thread {
	private final Handler handler;
	private final long maxAgeMillis;
	final LocalImageCacheManager cacheManager;

	CacheCleanupThread(LocalImageCacheManager manager , long millis, Handler handler) {
		this.cacheManager = manager;
		this.maxAgeMillis = millis;
		this.handler = handler;
	}

	public void run() {
		File[] fs = cacheManager.getCacheDir().listFiles();
		File f = null;
		if (fs != null) {
			for (int i = 0; i < fs.length; i++) {
				f = fs[i];
				if (System.currentTimeMillis() - f.lastModified() > maxAgeMillis) {
					f.delete();
				}
			}
		}
		if (handler != null) {
			handler.sendEmptyMessage(-1);
		}
	}
}
