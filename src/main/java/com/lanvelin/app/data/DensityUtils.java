/*
 * Two static helpers: a hashed cache file name for an image url, and a dp to pixel conversion.
 */
package com.lanvelin.app.data;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;

public class DensityUtils {

	/**
	 * The cache file name of an image url: the url's MD5 in hex, with no extension.
	 */
	public static String toFileName(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			// Signum 1 reads the digest as a positive number, and %032x pads to 32 hex digits, so
			// leading zero bytes still show.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
