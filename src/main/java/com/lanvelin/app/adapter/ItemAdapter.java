/*
 * Shows each Post in the list as a ReplyItemView and passes it both its position and the post.
 */
package com.lanvelin.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvelin.app.model.Post;
import com.lanvelin.app.widget.ReplyItemView;

import java.util.List;

public class ItemAdapter extends BaseAdapter {
	Context context;
	List items;

	public ItemAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
		ReplyItemView itemView;
		// A recycled row is cast straight to ReplyItemView, so this adapter assumes every row it
		// gets back was created here.
		if (convertView != null) {
			itemView = (ReplyItemView) convertView;
		} else {
			itemView = new ReplyItemView(context);
		}
		itemView.setData(position, (Post) items.get(position));
		return itemView;
	}
}
