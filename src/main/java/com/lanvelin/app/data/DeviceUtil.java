/*
 * Turns the platform's ANDROID_ID into an identifier that can serve as a file name.
 */
package com.lanvelin.app.data;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

	/**
	 * Sent as device_id and used as the name of the prefs file that holds the user, so it must
	 * stay the same between runs and be safe as a file name.
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Every character other than a letter or digit is dropped; a null ANDROID_ID gives the
		// fixed "device" instead.
		return id == null ? "device" : id.replaceAll("[^0-9A-Za-z]", "");
	}
}
