/*
 * Wraps another stream and reports to a ProgressListener how many bytes have passed through it.
 * Every read variant delegates to the source, adds the count it returned, then reports loaded and
 * total bytes; a read that hits end of stream reports completion instead. Mark, skip, available
 * and close are passed straight to the source.
 */
package com.lanvelin.app.data;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {

    InputStream source;
    ProgressListener listener;
    long totalSize;
    long bytesRead = 0;

    /**
     * totalSize is only used for reporting; reads are never limited to it.
     */
    public ProgressInputStream(InputStream source, int totalSize, ProgressListener listener) {
        super();
        this.source = source;
        this.totalSize = totalSize;
        this.listener = listener;
        // The listener is told 0 of totalSize at once, so it must be non-null before any read.
        listener.onLoadSizeChanged(0, totalSize);
    }

    private void notifyLoadComplete() {
        listener.onLoadComplete();
    }

    private void notifyLoadProgress() {
        listener.onLoadSizeChanged(bytesRead, totalSize);
    }

    @Override
    public int available() throws IOException {
        return source.available();
    }

    @Override
    public void close() throws IOException {
        source.close();
        super.close();
    }

    @Override
    public void mark(int readlimit) {
        source.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return source.markSupported();
    }

    @Override
    public int read() throws IOException {
        // Single-byte reads report after every byte, which can mean many listener calls on large
        // streams.
        int read = source.read();
        if (read != -1) {
            bytesRead++;
            notifyLoadProgress();
        } else {
            // Each read at end of stream calls onLoadComplete again, so repeated reads after the
            // end notify repeatedly.
            notifyLoadComplete();
        }
        return read;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int read = source.read(buffer);
        if (read != -1) {
            bytesRead += read;
            notifyLoadProgress();
        } else {
            notifyLoadComplete();
        }
        return read;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Example: a total of 1000 read in 400-byte chunks reports 400, 800 and 1000, then the
        // following -1 triggers onLoadComplete.
        int read = source.read(buffer, offset, length);
        if (read != -1) {
            bytesRead += read;
            notifyLoadProgress();
        } else {
            notifyLoadComplete();
        }
        return read;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return source.skip(byteCount);
    }
}
