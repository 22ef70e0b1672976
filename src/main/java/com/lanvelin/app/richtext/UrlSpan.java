/*
 * A clickable text span carrying a type, URL and extra string, drawn in a fixed blue without
 * underline.
 */
package com.lanvelin.app.richtext;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class UrlSpan extends ClickableSpan {

	private int type = -1;
	private String url = "";
	private String extra = "";
	
	public UrlSpan(int type, String url,String extra) {
		this.type = type;
		this.url = url;
		this.extra = extra;
	}

	@Override
	public void onClick(View widget) {
		Context context = widget.getContext();
		switch (type) {
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The super call sets the theme link colour and underline first; both are then overridden,
		// so the theme colour never shows.
		super.updateDrawState(ds);
		ds.setColor(Color.parseColor("#0078d8"));
		ds.setUnderlineText(false);
	}
}
