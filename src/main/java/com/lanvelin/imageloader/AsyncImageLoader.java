/*
 * Loads images by URL through three tiers: an in-memory map of soft references, files in the cache
 * directory kept by LocalImageCacheManager, and HTTP download. loadDrawableAsync returns a
 * drawable at once only on a memory hit. Otherwise it creates an ImageLoadHandler on the calling
 * thread and hands it to a CacheLoadTask on a four-thread pool or to an ImageDownloadThread on a
 * small download pool, and the result arrives later as a message to that handler. Concurrent
 * requests for one URL share one download by joining its handler list. The display methods tag
 * each view with its URL so late results land only on views still showing that URL.
 */
package com.lanvelin.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.data.DensityUtils;
import com.lanvelin.app.data.ProgressInputStream;
import com.lanvelin.app.data.ProgressListener;
import com.lanvelin.app.net.http.task.TaskContext;
import com.lanvelin.app.widget.scaleimg.ScaledImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AsyncImageLoader {
	/**
	 * Maps URL to a SoftReference of a BitmapDrawable; the garbage collector may clear an entry at
	 * any time, so every reader checks the referent for null.
	 */
	ConcurrentHashMap drawableCache;
	private BlockingQueue downloadQueue;
	private ThreadPoolExecutor downloadExecutor;
	private Context context;
	/**
	 * Download tasks still known to the loader, searched by URL so a second request joins the
	 * running one; addLoadingThread caps it at 42.
	 */
	private ConcurrentLinkedQueue loadingThreads;
	private ExecutorService cacheLoadPool;
	private static AsyncImageLoader instance;
	final LocalImageCacheManager fileCache;

	private AsyncImageLoader(Context c) {
		context = c;
		drawableCache = new ConcurrentHashMap();
		// Downloads run on one core thread; a second thread starts only when this 40-slot queue is
		// full, and when both threads are busy and the queue is full DiscardOldestPolicy drops the
		// oldest queued download.
		downloadQueue = new LinkedBlockingQueue(40);
		downloadExecutor = new ThreadPoolExecutor(1, 2, 20, TimeUnit.SECONDS, downloadQueue);
		downloadExecutor
				.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
		loadingThreads = new ConcurrentLinkedQueue();
		// Disk-cache decodes get their own fixed pool of four threads, so they do not wait behind
		// downloads in the download queue.
		cacheLoadPool = Executors.newFixedThreadPool(4);
		fileCache = LocalImageCacheManager.getInstance(context);

	}

	/**
	 * Download image from URL
	 * @param url Image URL
	 * @param listener Download progress listener
	 * @return image drawable
	 */
	Drawable downloadDrawable(String url, ProgressListener listener) {
		Drawable drawable = null;
		// A null or blank URL returns null without network access; any exception, including the 20
		// s connect and 60 s read timeouts, disconnects, logs and yields null.
		if (url != null && !url.trim().equals("")) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) ((new URL(url)).openConnection());
				conn.setRequestProperty("User-Agent", TaskContext.getInstance()
						.getUserAgent());
				conn.setRequestProperty("Referer", TaskContext.getInstance()
						.getReferer());
				conn.setDoInput(true);
				conn.setDoOutput(false);
				conn.setConnectTimeout(20 * 1000);
				conn.setReadTimeout(60 * 1000);
				conn.connect();
				// HttpURLConnection reports -1 when the response is not valid HTTP; the same URL
				// is then requested again with Apache HttpClient, carrying the same User-Agent and
				// Referer headers.
				if (conn.getResponseCode() == -1) {
					HttpClient client = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(url);
					httpGet.addHeader(
							"User-Agent",
							TaskContext.getInstance().getUserAgent());
					httpGet.addHeader("Referer", TaskContext.getInstance()
							.getReferer());
					HttpResponse response = client.execute(httpGet);
					if (response != null && response.getEntity() != null) {
						HttpEntity entity = response.getEntity();
						long size = entity.getContentLength();
						InputStream is = entity.getContent();
						// ProgressInputStream gets the content length, which is negative when the
						// server sends none, and the listener, so progress is reported while
						// BitmapFactory reads the stream.
						Bitmap bm = BitmapFactory.decodeStream(new ProgressInputStream(
								is, (int) size, listener));
						is.close();
						drawable = new BitmapDrawable(context.getResources(),bm);
					}
				} else {
					int size = conn.getContentLength();
					InputStream is = conn.getInputStream();
					Bitmap bm = BitmapFactory.decodeStream(new ProgressInputStream(
							is, size, listener));
					is.close();
					drawable = new BitmapDrawable(context.getResources(), bm);
				}
				conn.disconnect();
			} catch (Exception e) {
				if (conn != null) {
					conn.disconnect();
				}
				AppLog.logError("AsyncImageLoader", "load img error", e);
				drawable = null;
			}
		}
		return drawable;
	}
	/**
	 * Singleton, get instance of AsyncImageLoader
	 */
	public static AsyncImageLoader getInstance(Context c) {
		// Lazily created; the Context from the first call is kept in the static instance and later
		// arguments are ignored.
		if (instance == null) {
			instance = new AsyncImageLoader(c);
		}
		return instance;
	}

	/**
	 * The existence check in loadDrawableAsync and the decode in CacheLoadTask both derive the
	 * file name here, so they look up the same file.
	 */
	String getCacheFileName(String u) {
		return DensityUtils.toFileName(u);
	}

	private void addLoadingThread(ImageDownloadThread thread) {
		this.loadingThreads.add(thread);
		// Drops the oldest tracked task past 42; a dropped task still runs, but new requests for
		// its URL no longer find and join it.
		if (loadingThreads.size() > 42) {
			loadingThreads.poll();
		}
	}

	private ImageDownloadThread findLoadingThread(String url) {
		Iterator it = loadingThreads.iterator();
		ImageDownloadThread t = null;
		while (it.hasNext()) {
			t = (ImageDownloadThread) it.next();
			// ImageDownloadThread names itself after its URL in its constructor, so the thread
			// name is the lookup key.
			if (t.getName().equals(url)) {
				return t;
			}
		}
		return null;
	}

	void removeLoadingThread(ImageDownloadThread t) {
		loadingThreads.remove(t);
	}

	/**
	 * Load image from URL, downloading it when it is not cached
	 * @param url Image URL
	 * @param callback load callback
	 */
	public Drawable loadDrawable(String url, ImageLoadCallback callback) {
		return loadDrawableAsync(url, callback, true, null);
	}

	// load drawable async
	/**
	 * Load image from URL, 
	 * @param url Image URL
	 * @param callback Load callback
	 * @param autoDownload whether download from URL when image not in cache
	 * @param progress download progress listener
	 */
	public Drawable loadDrawableAsync(String url, ImageLoadCallback callback,
			boolean autoDownload, ProgressListener progress) {
		// A null or empty URL returns null and the callback is never called.
		if (url == null || url.equals("")) {
			return null;
		}
		Drawable d =null;
		if (drawableCache.containsKey(url)) {
			// A memory hit counts only if the soft reference is still set and its bitmap exists
			// and is not recycled; otherwise the stale entry is removed and loading goes on below.
			// The cast holds because both writers of the map store BitmapDrawable.
			d = (Drawable) ((SoftReference) drawableCache.get(url)).get();
			if (d != null && ((BitmapDrawable) d).getBitmap() != null
					&& !((BitmapDrawable) d).getBitmap().isRecycled()) {
				return d;
			} else {
				drawableCache.remove(url);
				d = null;
			}
		}

		// A Handler built here binds to the calling thread's Looper, so this method must be called
		// from a thread that has one, such as the main thread; callbacks run there.
		ImageLoadHandler h = new ImageLoadHandler(this, callback, url, progress);
		// A cached file wins over the network; otherwise an in-flight download for this URL gets
		// the new handler, and a new download starts only when none exists and autoDownload is
		// true. With autoDownload false and no file, nothing is queued and the callback never
		// fires.
		if (fileCache.fileExists(fileCache.getCacheDir(),
				getCacheFileName(url))) {
			CacheLoadTask lt = new CacheLoadTask(this, h, url,
					fileCache.getCacheDir());
			lt.execute(this.cacheLoadPool);
		} else {
			ImageDownloadThread t = findLoadingThread(url);
			if (t != null) {
				t.addHandler(h);
			} else {
				if (autoDownload) {
					t = new ImageDownloadThread(this, url);
					t.addHandler(h);
					addLoadingThread(t);
					downloadExecutor.execute(t);
				}
			}
		}
		// Only reached after a memory miss, so d is null here and the result comes through the
		// callback.
		return d;
	}

	/**
	 * Save drawable to cache
	 * @param drawable
	 * @param url
	 */
	public String saveDrawable(Drawable drawable, String url) {
		// The write runs on the cache manager's executor; if the file already exists it is only
		// touched to refresh its age.
		fileCache.saveDrawableAsync(drawable, getCacheFileName(url), null);
		return "";
	}
	
	/**
	 * Display image, and download image from url if needed
	 * @param img
	 * @param url
	 */
	public void displayImage(ImageView img, String url) {
		displayImageAllowingDownload(img, url, true);
	}

	public void displayImageAllowingDownload(ImageView img, String url,
			boolean autoDownload) {
		AppLog.log("loadimg", url + "");
		if (url != null && !url.equals("")) {
			// The callback looks the view up by this tag, so a view retagged for another URL
			// before the load finishes is left alone.
			img.setTag(url);
			Drawable d = this.loadDrawableAsync(url, new ImageViewCallback(
					this, img, url), autoDownload, null);
			// A memory hit is shown at once and also written to disk, because a downloaded
			// drawable enters the memory cache without a file.
			if (d != null) {
				saveDrawable(d, url);
				img.setImageDrawable(d);
			}
		}
	}

	public void displayScaledImage(ScaledImageView img, String url,
			ProgressListener progress) {
		AppLog.log("loadimg", url + "");
		if (url != null && !url.equals("")) {
			img.setTag(url);
			Drawable d = this.loadDrawableAsync(url, new ScaledImageViewCallback(
					this, img, url), true, progress);
			if (d != null) {
				img.setBitmap(((BitmapDrawable) d).getBitmap());
				img.setLoaded(true);
				saveDrawable(d, url);
			}
		}else {
			// A null or empty URL marks the scaled view as not loaded, whereas
			// displayImageAllowingDownload leaves its view untouched in that case.
			img.setLoaded(false);
		}
	}
}
