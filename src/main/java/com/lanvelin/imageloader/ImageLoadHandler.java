/*
 * Runs on the Looper of the thread that created it and turns loader messages into calls. what 0
 * passes the drawable, null included, to the callback; what 1 and 2 reach the progress listener
 * only when one was given.
 */
package com.lanvelin.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.lanvelin.app.data.ProgressListener;

class ImageLoadHandler extends Handler {
	private final ImageLoadCallback callback;
	private final String imageUrl;
	private final ProgressListener progressListener;
	final AsyncImageLoader loader;

	ImageLoadHandler(AsyncImageLoader loader, ImageLoadCallback callback, String url,
			ProgressListener listener) {
		this.loader = loader;
		this.callback = callback;
		imageUrl = url;
		progressListener = listener;
	}

	public void handleMessage(Message message) {
		if (message.what == 0) {
			callback.imageLoadOver((Drawable) message.obj, imageUrl);
		}
		if(progressListener!=null){
			if(message.what == 1){
				String v=(String)message.obj;
				// For the text 2048_8192 the listener receives 2048 loaded and 8192 total.
				String[] sizes=v.split("_");
				progressListener.onLoadSizeChanged(Long.valueOf(sizes[0]), Long.valueOf(sizes[1]));
			}else if(message.what==2){
				progressListener.onLoadComplete();
			}
		}
	}
}
