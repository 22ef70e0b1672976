/*
 * Forwards download progress from one ImageDownloadThread to every handler waiting on it: what 2
 * for completion, and what 1 with the text loaded_total that ImageLoadHandler splits at the
 * underscore.
 */
package com.lanvelin.imageloader;

import android.os.Handler;
import android.os.Message;

import com.lanvelin.app.data.ProgressListener;

import java.util.Iterator;

class DownloadProgressListener implements ProgressListener {
	final ImageDownloadThread thread;
	DownloadProgressListener(ImageDownloadThread downloadThread) {
		thread=downloadThread;
	}

	public void onLoadComplete() {
		Iterator it = this.thread.handlerList.iterator();
		while (it.hasNext()) {
			Handler h = (Handler) it.next();
			Message message = h.obtainMessage(2);
			h.sendMessage(message);
		}
	}

	public void onLoadSizeChanged(long loaded, long total) {
		Iterator it = this.thread.handlerList.iterator();
		while (it.hasNext()) {
			Handler h = (Handler) it.next();
			// For 2048 of 8192 bytes the message object is the string 2048_8192.
			Message message = h.obtainMessage(1, loaded+"_"+total);
			h.sendMessage(message);
		}
	}
}
