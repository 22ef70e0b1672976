package com.selvovel.app;

import android.os.Environment;

import com.lanvelin.app.data.DensityUtils;
import com.lanvelin.app.data.StorageUtils;
import com.lanvelin.imageloader.LocalImageCacheManager;

import java.io.File;
import java.io.IOException;

/**
 * Copies the current page's cached image into the download directory. Outcomes are posted to
 * downloadButton, so they run on the UI thread.
 */
class SaveImageThread extends Thread {
	
	final ScaledImageSwitcherActivity activity;

	SaveImageThread(ScaledImageSwitcherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {

			// Source is the image loader's cache file, named from the attachment URL.
			File originFile = new File(
					LocalImageCacheManager.getInstance(activity).getCacheDir(),
					DensityUtils.toFileName(activity.images.get(
							activity.currentPos).getUrl()));

			File imgDir = StorageUtils.getDownloadImageDirectory(activity);
			imgDir.mkdirs();

			File tempFile = new File(imgDir,
					DensityUtils.toFileName(activity.images
							.get(activity.currentPos).getUrl()));
			File targetFile = new File(imgDir,
					DensityUtils.toFileName(activity.images
							.get(activity.currentPos).getUrl()) + ".JPEG");
			try {
				// The copy goes to a name without an extension and is then renamed to .JPEG, so
				// the target name appears only after a full copy. If the target exists, nothing
				// is copied; a temp file left by a failed save is copied over.
				if (!targetFile.exists()) {
					StorageUtils.copyFile(originFile, tempFile);
					tempFile.renameTo(targetFile);
				}
				// Also true when the image was saved earlier. Its timestamp is refreshed and
				// success is still reported.
				if (targetFile.exists()) {
					
					 targetFile.setLastModified(System.currentTimeMillis());
					 
					activity.downloadButton.post(new SaveSuccessNotifier(this));
				} else {
					activity.downloadButton.post(new SaveFailureNotifier(this));
				}

			} catch (IOException e) {
				activity.downloadButton.post(new SaveFailureNotifier(this));
			}
		} else {
			activity.downloadButton.post(new SdCardNotReadyNotifier(this));
		}
	}
}
