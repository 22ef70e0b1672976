/*
 * Pages through a list of NamedEntry items, one InfoListView per entry. Pages are cached in a map
 * keyed by entry id. A page is built only the first time its id is seen, and after that it is
 * reused and refreshed each time it is added back.
 */
package com.lanvelin.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanvelin.app.model.NamedEntry;
import com.lanvelin.app.widget.InfoListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemPagerAdapter extends PagerAdapter{
	List items;
	Context context;
	
	/**
	 * Maps entry id to page. Entries stay in the map after destroyItem, so a page that scrolls out
	 * and back keeps its state.
	 */
	Map views = new HashMap();
	
	public ItemPagerAdapter(List items,Context context) {
		this.items = items;
		this.context = context;
	}

	public InfoListView getPageView(int pos){
		// Returns null until some page has been built. For an id that was never instantiated, the
		// map lookup also returns null.
		if(!views.isEmpty()){
			return (InfoListView) views.get(((NamedEntry)items.get(pos)).getId());

		}
		return null;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page given, not the current list's entry at position: the list may have changed.
		container.removeView((View) object);
		
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged.
		// Re-adding goes through instantiateItem, which reuses the cached views by id.
		return POSITION_NONE;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return ((NamedEntry)items.get(position)).getName();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		InfoListView infoListView = (InfoListView) views.get(((NamedEntry)items.get(position)).getId());
		if(infoListView == null){
			infoListView = new InfoListView(context,(NamedEntry)items.get(position));
			views.put(((NamedEntry)items.get(position)).getId(), infoListView);
		}
		// Refreshes the page each time it is attached, whether it was just built or taken from the
		// cache.
		infoListView.notifyDataChanged();
		container.addView(infoListView);
		return infoListView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
