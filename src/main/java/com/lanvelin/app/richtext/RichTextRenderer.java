/*
 * Prepares stored rich text for Html.fromHtml. It strips backslash escapes, replaces each face
 * title with an img tag for that face's asset, then renders with itself as Html's image getter.
 * The face sources are collected during each render, so getDrawable can tell faces from other
 * images.
 */
package com.lanvelin.app.richtext;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

import com.lanvelin.app.model.AssetImage;
import com.selvovel.app.BFDApplication;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Renders RichTextConverter's output in a TextView: undoes its script escaping, shows face titles
 * as their images and hands every img tag to the ImageGetter.
 */
public class RichTextRenderer implements Html.ImageGetter {
	private static final String ASSET = "file:///android_asset/";
	private ImageGetter getter;
	private Set faces = new HashSet();

	private RichTextRenderer(ImageGetter getter) {
		this.getter = getter;
	}

	public static Spanned fromHtml(String html, ImageGetter getter) {
		RichTextRenderer renderer = new RichTextRenderer(getter);
		// A backslash and the character after it become just that character, so an escaped quote
		// turns back into a plain quote.
		html = html.replaceAll("\\\\(.)", "$1");
		Iterator it = BFDApplication.getFaceMap().values().iterator();
		while (it.hasNext()) {
			AssetImage face = (AssetImage) it.next();
			String src = ASSET + face.assetPath;
			renderer.faces.add(src);
			html = html.replace(face.title, "<img src='" + src + "'>");
		}
		return Html.fromHtml(html, renderer, null);
	}

	@Override
	public Drawable getDrawable(String source) {
		int type = faces.contains(source) ? 2 : source.startsWith("http://") ? 1 : 0;
		return getter.getDrawable(type, "{\"src\":\"" + source + "\"}");
	}
}
