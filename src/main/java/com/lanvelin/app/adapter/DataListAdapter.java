/*
 * Supplies one InfoItemView row per entry of items, reusing recycled rows, and hands each row the
 * adapter's dataType, its position and its entry as a Section.
 */
package com.lanvelin.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvelin.app.model.Section;
import com.lanvelin.app.widget.InfoItemView;

import java.util.List;

/**
 * Rows of the data list; each row opens the detail of its entry of type dataType.
 */
public class DataListAdapter extends BaseAdapter {
	Context context;
	String dataType;
	List items;

	public DataListAdapter(Context context, String dataType, List items) {
		this.context = context;
		this.dataType = dataType;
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
		// The id is just the position, so an id follows the row's place and not its entry when
		// items change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoItemView itemView;
		// A recycled row is rebound through setData instead of building a new view.
		if (convertView != null) {
			itemView = (InfoItemView) convertView;
		} else {
			itemView = new InfoItemView(context);
		}
		// Every entry must be a Section, or this cast throws ClassCastException.
		itemView.setData(dataType, position, (Section) items.get(position));
		return itemView;
	}
}
