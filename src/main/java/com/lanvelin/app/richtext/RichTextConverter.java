/*
 * Turns the app's markup, with <url type='n' href='...'> links and <quote>/<blockquote> markers,
 * into HTML. toHtml's order matters: escapeText turns double quotes into single ones, which the
 * single-quoted link patterns rely on. Links then become <a> tags whose onClick calls
 * window.android.href, quote markers become asset images, and finally every single quote gets a
 * backslash before it.
 */
package com.lanvelin.app.richtext;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextConverter {

	private static final Pattern urlPattern = Pattern
			.compile("<url\\s*type=\\'(\\d+)\\'\\s*href=\\'.+?\\'\\s*>.+?</url>");
	private static final Pattern imgPattern = Pattern
			.compile("<img\\s*src=\\'.+?\\'\\s*/>");

	/**
	 * "pid='42'" loses its quotes and "pid=" prefix, leaving 42; no match, or digits too long for
	 * an int, give -1.
	 */
	public static int parsePid(String url) {
		int pid = -1;
		Pattern p = Pattern.compile("pid=\\'(\\d+)\\'");
		Matcher m = p.matcher(url);
		if (m.find()) {
			try {
				String pidStr = m.group();
				pidStr = pidStr.replaceAll("'", "");
				pidStr = pidStr.replace("pid=", "");
				pid = Integer.valueOf(pidStr);
			} catch (Exception e) {
			}
		}
		return pid;
	}

	/**
	 * Same steps for type='n', giving 0 when absent or unparseable.
	 */
	public static int parseType(String url) {
		int type = 0;
		Pattern p = Pattern.compile("type=\\'(\\d+)\\'");
		Matcher m = p.matcher(url);
		if (m.find()) {
			try {
				String typeStr = m.group();
				typeStr = typeStr.replaceAll("'", "");
				typeStr = typeStr.replace("type=", "");
				type = Integer.valueOf(typeStr);
			} catch (Exception e) {
			}
		}
		return type;
	}

	/**
	 * Returns the text between the first href=' and the next single quote, or null if none.
	 */
	public static String parseHref(String url) {
		Pattern p = Pattern.compile("href=\\'.+?\\'");
		Matcher m = p.matcher(url);
		if (m.find()) {
			String href = m.group();
			href = href.replaceAll("'", "");
			href = href.replace("href=", "");
			return href;
		}
		return null;
	}

	/**
	 * str must not be null: escapeText passes null through and replaceUrlTags calls matcher on it.
	 */
	public static String toHtml(String str) {
		str = escapeText(str);
		str = replaceUrlTags(str);
		str = replaceQuoteTags(str);
		str = str.replaceAll("'", "\\\\'");
		return str;
	}

	private static String replaceQuoteTags(String str) {
		str = str
				.replaceAll(
						"<quote>",
						"<img class='quote_start' src=\\\"file:///android_asset/quote_start.png\\\">");
		str = str
				.replaceAll(
						"</quote>",
						"<img class='quote_end' src=\\\"file:///android_asset/quote_end.png\\\">");
		str = str
				.replaceAll(
						"<blockquote>",
						"<img class='quote_start' src=\\\"file:///android_asset/quote_start.png\\\">");
		str = str
				.replaceAll(
						"</blockquote>",
						"<img class='quote_end' src=\\\"file:///android_asset/quote_end.png\\\">");
		return str;
	}

	/**
	 * Doubles backslashes, turns newlines into <br/>, drops carriage returns and makes double
	 * quotes single: a"b, newline, c gives a'b<br/>c.
	 */
	private static String escapeText(String str) {
		if (str != null) {
			str = str.replaceAll("\\\\", "\\\\\\\\");
			str = str.replaceAll("\n", "<br/>");
			str = str.replaceAll("\r", "");
			str = str.replaceAll("\"", "'");
		}
		return str;
	}

	private static String stripUrlTags(String str) {
		str = str.replaceAll(
				"<url\\s*type=\\'(\\d+)\\'\\s*href=\\'.+?\\'\\s*>", "");
		str = str.replace("</url>", "");
		return str;
	}

	/**
	 * The matcher scans the string as it was on entry, while each rewrite replaces the first
	 * unconverted <url> tag in str; converted tags start with <a and no longer match, so the two
	 * stay aligned. Type 2 always passes a pid, '-1' if absent, e.g.
	 * window.android.href('2','x','7').
	 */
	private static String replaceUrlTags(String str) {
		String pid = "";
		Matcher m = urlPattern.matcher(str);
		int type = 0;
		while (m.find()) {
			String url = m.group();
			type = parseType(url);
			pid = "";

            String title = stripUrlTags(url);

			switch (type) {
			case 1:
			case 0:
			case 2:
			case 15:
			case 5:
				if (type == 2) {
					pid = parsePid(url) + "";
				}
				String href = parseHref(url);
				if (href != null) {
					if (TextUtils.isEmpty(pid)) {
						url = url.replaceAll("href=\\'.+?\\'",
								"href='#' onClick=\\\"window.android.href('"
										+ type + "','" + Matcher.quoteReplacement(href) + "')\\\"");
					} else {
						url = url.replaceAll(
								"href=\\'.+?\\'",
								"href='#' onClick=\\\"window.android.href('"
										+ type + "','" + Matcher.quoteReplacement(href) + "','" + pid
										+ "')\\\"");
					}
				}
				break;
			default:
				break;
			}
			// Every type, handled or not, loses its type attribute and becomes an <a> tag.
			url = url.replaceAll("type=\\'(\\d+)\\'", "");
			url = url.replaceAll("<url", "<a");
			url = url.replaceAll("</url>", "</a>");
			// Type 15 shows the ic_media.png asset in place of its link text.
			if (type == 15) {
				url = url.replace(title, "<img src='file:///android_asset/ic_media.png'>");
			}
			str = str.replaceFirst("<url\\s*type=\\'(\\d+)\\'\\s*href=\\'.+?\\'\\s*>.+?</url>", Matcher.quoteReplacement(url));
		}
		return str;
	}
}
