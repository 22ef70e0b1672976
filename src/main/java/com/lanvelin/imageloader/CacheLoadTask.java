/*
 * Loads one URL's image from the cache off the calling thread. The memory cache is checked again
 * first, since a download may have filled it after the request, and otherwise the file in the
 * cache directory is decoded. A found drawable is put into the memory cache if absent and sent to
 * the handler as message what 0. When nothing is found no message is sent, so the callback never
 * fires.
 */
package com.lanvelin.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutorService;

class CacheLoadTask implements Runnable {
	File dir;

	Handler handler;

	String url;
	final AsyncImageLoader loader;

	public CacheLoadTask(AsyncImageLoader loader, Handler h, String u,
			File directory) {
		this.loader=loader;
		handler = h;
		url = u;
		dir = directory;
	}

	public void execute(ExecutorService e) {
		e.execute(this);
	}

	public void run() {
		Drawable cacheDrawable = null;
		SoftReference cacheRef = (SoftReference) loader.drawableCache.get(url);
		if (cacheRef != null) {
			cacheDrawable = (Drawable) cacheRef.get();
			if(cacheDrawable==null){
				loader.drawableCache.remove(url);
			}
		}
		if(cacheDrawable==null){
			cacheDrawable=loader.fileCache.decodeDrawable(dir, loader.getCacheFileName(url));
		}
		if(cacheDrawable!=null){
			if(!loader.drawableCache.containsKey(url)){
				loader.drawableCache.put(url,new SoftReference<Drawable>(cacheDrawable));
			}
			Message msg = handler.obtainMessage(0, cacheDrawable);
			handler.sendMessage(msg);
		}

	}
}
