/*
 * Acts on a chosen menu entry by matching its label text: "收藏" calls toggleFavorite(1) and "取消收藏"
 * calls toggleFavorite(0).
 */
package com.selvovel.app;

import com.lanvelin.app.widget.ItemChoiceListener;

import java.util.List;

class InfoDetailMenuListener implements ItemChoiceListener {

	final InfoDetailActivity activity;
	private final List menuItems;
	
	InfoDetailMenuListener(InfoDetailActivity activity, List menuItems) {
		this.activity = activity;
		this.menuItems = menuItems;
	}

	@Override
	public void onItemChoice(final int index) {
		// Matching is by exact string, so a label that matches none of these does nothing.
		if("分享".equals(menuItems.get(index))) {
			// sharing is not handled here
		} else if("收藏".equals(menuItems.get(index))) {
			activity.toggleFavorite(1);
		}else if("取消收藏".equals(menuItems.get(index))) {
			activity.toggleFavorite(0);
		}
	}

}
