/*
 * Shows each Page as a ReplyView row. New rows route their reply clicks back to this adapter's
 * onReplyClick.
 */
package com.lanvelin.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvelin.app.model.Page;
import com.lanvelin.app.widget.ReplyView;

import java.util.List;

public class ReplyAdapter extends BaseAdapter {
	Context context;
	List items;

	public ReplyAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	/**
	 * Does nothing here. A subclass overrides it to react when a reply is clicked in a row.
	 */
	public void onReplyClick(Page page) {

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled view is cast without a check. Only a null convertView causes a new row to
		// be created.
		ReplyView replyItem = (ReplyView) convertView;
		if (replyItem == null) {
			replyItem = new ReplyAdapterItemView(this, context);
		}
		replyItem.setReply((Page) items.get(position));
		return replyItem;
	}

}
