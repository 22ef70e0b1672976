/*
 * Registers a minimal content provider under the "media" authority so a camera request's file
 * output can be resolved in tests. call() ignores the method name and extras and answers with the
 * path given as arg. Every other operation does nothing, returning null or zero, and onCreate
 * reports success.
 */
package com.selvovel.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Host's part: the media provider that, at SDK 35, a camera request's file:// output passes through
 * (Robolectric has none). Install with Robolectric.setupContentProvider(HostMediaProvider.class, "media").
 */
public class HostMediaProvider extends ContentProvider {
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}
	public boolean onCreate() { return true; }
	public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
	public String getType(Uri u) { return null; }
	public Uri insert(Uri u, ContentValues v) { return null; }
	public int delete(Uri u, String s, String[] a) { return 0; }
	public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
