/*
 * Binds each Post in posts to a PostItemView, reusing recycled rows, and passes the row's position
 * with the adapter's dataType and itemClass to setData.
 */
package com.lanvelin.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvelin.app.model.Post;
import com.lanvelin.app.widget.PostItemView;

import java.util.List;

/**
 * Binds posts to PostItemView rows; each row carries the list's data type and class to the detail.
 */
public class PostListAdapter extends BaseAdapter {
	Context context;
	List posts;
	String dataType;
	String itemClass;

	public PostListAdapter(Context context, List posts, String dataType, String itemClass) {
		this.context = context;
		this.posts = posts;
		this.dataType = dataType;
		this.itemClass = itemClass;
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast to PostItemView, since this adapter only makes those; every
		// entry must be a Post for the cast below.
		PostItemView itemView = convertView != null ? (PostItemView) convertView : new PostItemView(context);
		itemView.setData(position, (Post) posts.get(position), dataType, itemClass);
		return itemView;
	}
}
