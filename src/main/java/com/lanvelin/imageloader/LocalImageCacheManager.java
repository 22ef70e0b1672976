/*
 * Keeps the on-disk image cache as a singleton that owns the cache directory. It writes drawables
 * into the directory as PNG on a background executor, decodes files back with downsampling to
 * limit memory, and starts age-based cleanup. Writes for one file name are serialized by a
 * per-name lock object from fileLocks. Each write goes through a .temp file that is renamed once
 * the bytes are written. A save that finds the file already present only refreshes its
 * last-modified time, which is what CacheCleanupThread uses to judge age.
 */
package com.lanvelin.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.data.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LocalImageCacheManager {
	private File cacheDir;
	private static LocalImageCacheManager instance;
	private BlockingQueue taskQueue;
	private ThreadPoolExecutor executor;
	/**
	 * A plain HashMap, so it is read and changed only while holding this manager's monitor; each
	 * value is the lock object for one file name.
	 */
	Map fileLocks = new HashMap();
	Context context;

	private LocalImageCacheManager(Context c) {
		this.context = c;
		File basePath = c.getFilesDir();
		cacheDir = StorageUtils.getCacheDirectory(context);
		// The directory and a .nomedia file under the files directory are created only when the
		// cache directory is missing; failure to create .nomedia is ignored.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
			File nomedia = new File(basePath, ".nomedia");
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
			}
		}
		taskQueue = new LinkedBlockingQueue();
		// With an unbounded queue the pool stays at its single core thread, so saves run one at a
		// time in submission order.
		executor = new ThreadPoolExecutor(1, 4, 20, TimeUnit.SECONDS, taskQueue);
	}

	/**
	 * Maximum heap in megabytes, read once when the class loads; above 64 the larger size limits
	 * apply.
	 */
	private static final int maxHeapMb = (int)(Runtime.getRuntime().maxMemory() / 1024 / 1024);

	/**
	 * Ratio is width over height. Shapes between 0.1 and 10 allow 1800 wide (1200 on heaps of 64
	 * MB or less), very tall images at 0.1 or below allow 900 or 600, and very wide ones at 10 or
	 * above allow 3600 or 2400.
	 */
	private float getMaxWidthFor(float ratio){
		float maxWidth = 0;
		if(ratio> 0.1f && ratio<10){
			maxWidth = maxHeapMb > 64 ? 1800 : 1200;
		} else if(ratio<= 0.1f){
			maxWidth = maxHeapMb > 64 ? 900 : 600;
		} else if(ratio>= 10){
			maxWidth = maxHeapMb > 64 ? 3600 : 2400;
		}
		return maxWidth;
	}

	/**
	 * Height limit, the mirror of getMaxWidthFor. Very tall images allow 3600 or 2400 high.
	 */
	private float getMaxHeightFor(float ratio){
		float maxHeight = 0;
		if(ratio> 0.1f && ratio<10){
			maxHeight = maxHeapMb > 64 ? 1800 : 1200;
		} else if(ratio<= 0.1f){
			maxHeight = maxHeapMb > 64 ? 3600 : 2400;
		} else if(ratio>= 10){
			maxHeight = maxHeapMb > 64 ? 900 : 600;
		}
		return maxHeight;
	}

	public static synchronized LocalImageCacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new LocalImageCacheManager(context);
		}
		return instance;
	}

	String writeDrawableToFile(Drawable drawable, String key) {
		String result = null;
		Object lock;
		// Lock objects are created under the manager's monitor, so two threads with the same key
		// get the same object; the write then holds only that key's lock, and different keys can
		// write in parallel.
		synchronized(this){
			if(!fileLocks.containsKey(key)){
				fileLocks.put(key, new Object());
			}
			lock = fileLocks.get(key);
		}
		synchronized(lock){
			File tempFile = null;
			File f = null;
			FileOutputStream fos = null;
			try {
				writeFile:
				try {
					 // Writing to key.temp and renaming afterwards keeps a partly written image
					 // from appearing under the key name, which fileExists checks before a cache
					 // load.
					 tempFile = new File(getCacheDir(),key+".temp");
					 f = new File(getCacheDir(),key);
					
					// An existing file means the key is saved; a temp file left by a failed write
					// is written over. Touching the file keeps it from age-based cleanup.
					if( f.exists()){
						f.setLastModified(System.currentTimeMillis());
						break writeFile;
					}
					tempFile.createNewFile();
					fos = new FileOutputStream(tempFile);
					byte[] b=toPngBytes(drawable);
					fos.write(b);
					tempFile.renameTo(f);
				} catch (IOException e) {

					// On an I/O error both the temp and the final file are removed so no partial
					// image stays, and the error is rethrown to the outer catch, which logs it and
					// returns null.
					if (tempFile!=null && tempFile.exists()) {
						tempFile.delete();
					}
					if (f!=null && f.exists()) {
						f.delete();
					}
					throw e;
				}finally{
					if(fos!=null){
						try{fos.close();}catch (Exception e2) {
						}
					}
				}
				// Returns the file URI even when the write was skipped because the file already
				// existed. A failed write returns null.
				result = toFileUri(f);
			} catch (Exception e) {
				AppLog.logError("LocalImageCacheManager", "savedrawable error", e);
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Encodes the bitmap as lossless PNG, where the quality value of 100 has no effect; the cast
	 * requires a BitmapDrawable.
	 */
	private byte[] toPngBytes(Drawable dr) {
		byte[] data = null;
		if (dr != null) {
			Bitmap bitmap = ((BitmapDrawable) dr).getBitmap();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			data = baos.toByteArray();
		}
		return data;
	}

	/**
	 * Files under 500 KB decode at full size. Larger ones are first measured with
	 * inJustDecodeBounds, then sampled by max(width/500, height/1000), at least 2 and rounded up:
	 * 1200x1600 gives max(2.4, 1.6) = 2.4, so inSampleSize 3, and 800x1200 gives 1.6, raised to 2.
	 * Any exception returns null.
	 */
	public Drawable decodeDrawable(File dir, String fileName) {
		File f = new File(dir,fileName);
		BitmapDrawable d = null;
		Bitmap bitmap = null;
		try {
			long fileSizeKb = f.length() / 1024;
			if (fileSizeKb < 500) {
				bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
			} else {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
				float s = Math.max(opts.outWidth / 500f, opts.outHeight / 1000f);
				if (s < 2) {
					s = 2;
				} else {
					s = (float) Math.ceil(s);
				}
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = (int) s;
				bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
			}
			d = new BitmapDrawable(context.getResources(), bitmap);
		} catch (Exception e) {
			d = null;
		}
		return d;
	}

	public File getCacheDir() {
		return cacheDir;
	}

	/**
	 * Writes a PNG to dirPath/name only when that file is missing, creating the directory and a
	 * .nomedia file in it if needed; an existing file just gets its time refreshed. A failed
	 * compress or I/O error deletes the partial file, yet the File is returned either way, so it
	 * may not exist.
	 */
	public File saveBitmap(Bitmap bitmap, String dirPath, String name) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
			File nomedia = new File(dir, ".nomedia");
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
			}
		}
		File f = new File(dir, name);
		if (!f.exists()) {
			FileOutputStream os = null;
			try {
				f.createNewFile();
				os = new FileOutputStream(f);
				boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				if (ok) {
					os.flush();
					os.close();
				} else {
					f.delete();
				}
			} catch (IOException e) {
				if (f != null && f.exists()) {
					f.delete();
				}
			} finally {
				if (os != null) {
					try {os.close();} catch (IOException e) {
					}
				}
			}

		} else {
			f.setLastModified(System.currentTimeMillis());
		}
		return f;
	}
	

	public String toFileUri(File f) {
		return "file://" + f.getAbsolutePath();
	}

	/**
	 * Starts a new CacheCleanupThread on each call; time is the maximum file age in milliseconds.
	 */
	public void cleanupCache(long time, Handler handler) {
		CacheCleanupThread ct = new CacheCleanupThread(this, time, handler);
		ct.start();
	}

	public void saveDrawableAsync(Drawable drawable, String name,
			Handler.Callback callBack) {
		synchronized(this){
			// When no save is running the lock map is emptied, holding it to names used since the
			// pool was last idle; this runs under the same monitor writeDrawableToFile uses to
			// hand out locks.
			if (this.executor.getActiveCount() == 0) {
				this.fileLocks.clear();
			}
		}
		this.executor.execute(new DrawableSaveTask(this, drawable, name, callBack));
	}
	
	/**
	 * Picks a sample size that fits the image within the limits for its shape: 4000x3000 on a heap
	 * above 64 MB has ratio 1.33 and limits of 1800x1800, so scale is max(2.22, 1.67) = 2.22 and
	 * inSampleSize 3. An image already within its limits gets 1 or less, which decodes at full
	 * size.
	 */
	public Bitmap decodeSampledBitmap(File bitmapFile){
		final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), options);
	    
	    
	    final int width = options.outWidth;
	    final int height = options.outHeight;
	    
	    final float ratio = (float) width / height;// above 1: landscape
	    final float maxWidth = getMaxWidthFor(ratio);
	    final float maxHeight = getMaxHeightFor(ratio);

		final float scale = Math.max(width / maxWidth, height / maxHeight);
		final int sampleSize = (int) Math.ceil(scale);

	    options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		
		return BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), options);
	}
	public boolean fileExists(File dir, String fileName){
		File file = new File(dir,fileName);
		return file.exists();
	}
}
