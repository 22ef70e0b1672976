/*
 * Creates a UrlSpan, passing type, URL and extra through unchanged.
 */
package com.lanvelin.app.richtext;

public class SpanFactory {
	public static UrlSpan createSpan(int type, String url,String extra) {
		return new UrlSpan(type, url,extra);
	}
}
