/*
 * Static logging entry points that callers may invoke anywhere; nothing is written, and the return
 * value carries no information.
 */
package com.lanvelin.app.data;

/**
 * Logging is disabled: every method does nothing and returns -1.
 */
public class AppLog {
	
	public static int log(String tag, String log) {
		return -1;
	}
	
	public static int logError(String tag, String str, Throwable tr) {
		return -1;
	}
	
	public static int logWarning(String tag, String str, Throwable tr) {
		return -1;
	}
}
