/*
 * A ReplyView that forwards its reply clicks to the ReplyAdapter that created it.
 */
package com.lanvelin.app.adapter;

import android.content.Context;

import com.lanvelin.app.model.Page;
import com.lanvelin.app.widget.ReplyView;

class ReplyAdapterItemView extends ReplyView {

	final ReplyAdapter adapter;

	ReplyAdapterItemView(ReplyAdapter adapter,Context context) {
		super(context);
		this.adapter = adapter;
	}

	@Override
	public void onReplyClick(Page page) {
		adapter.onReplyClick(page);
	}

}
