/*
 * A download task for one URL, run as a Runnable on the loader's download pool rather than started
 * as a thread; its name is the URL so later requests can find and join it. It downloads once,
 * stores a non-null result in the memory cache, and sends message what 0 to every handler, with a
 * null drawable on failure.
 */
package com.lanvelin.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class ImageDownloadThread extends Thread {
	public String url;
	public List handlerList;
	final AsyncImageLoader loader;

	public ImageDownloadThread(AsyncImageLoader loader,String url) {
		this.loader=loader;
		this.url = url;
		this.setName(url);
		handlerList = new CopyOnWriteArrayList();
	}
	public ImageDownloadThread(AsyncImageLoader loader) {
		this.loader=loader;
	}
	public void addHandler(Handler handler) {
		handlerList.add(handler);
	}

	@Override
	public void run() {
		Drawable d = loader.downloadDrawable(url, new DownloadProgressListener(this));
		// isInterrupted reads this Thread object's own flag, not that of the pool thread running
		// it; when the flag is set, nothing is cached and no handler hears back.
		if (!this.isInterrupted()) {
			if (d != null && !loader.drawableCache.containsKey(url)) {
				loader.drawableCache.put(url, new SoftReference<Drawable>(d));
			}
			Iterator it = handlerList.iterator();
			while (it.hasNext()) {
				Handler h = (Handler) it.next();
				Message message = h.obtainMessage(0, d);
				h.sendMessage(message);
			}
		}
		// Deregisters at the end, interrupted or not, so a later request for this URL no longer
		// joins this finished task.
		loader.removeLoadingThread(this);
	}

}
