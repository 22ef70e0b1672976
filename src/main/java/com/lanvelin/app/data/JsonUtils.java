/*
 * Reads an integer from a JSON object without letting parse errors escape to the caller.
 */
package com.lanvelin.app.data;

import org.json.JSONObject;

public class JsonUtils {
	
	public static int getIntOrDefault(String key, JSONObject json, int defaultValue) {
		try {
			// The value is read as a string and parsed; any exception, such as a missing key, a
			// non-numeric value or a null json, yields defaultValue.
			return Integer.valueOf(json.getString(key));
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
