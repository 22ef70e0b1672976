/*
 * Callbacks a ScaledImageView makes as loading of its image starts, progresses, succeeds or fails.
 */
package com.lanvelin.app.widget.scaleimg;

/**
 * Reports the loading of a ScaledImageView's image.
 */
public interface OnStateChangedListener {
	void onLoaded();

	/**
	 * 0 loading, 1 loaded, -1 failed.
	 */
	void onStateChanged(int state);

	void onProgress(long completed, long total);
}
