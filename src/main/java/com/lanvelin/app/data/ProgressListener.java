/*
 * Callback for byte-count progress and completion, driven by ProgressInputStream's reads.
 */
package com.lanvelin.app.data;

public interface ProgressListener {
    void onLoadSizeChanged(long loadedSize, long totalSize);
    void onLoadComplete();
}
