/*
 * Collects a feed's Post items together with a total and a loaded flag. Callers append with
 * addItem and read back the same list through getItems.
 */
package com.lanvelin.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds Post items, a total count and a loaded flag. The items list starts empty and only grows.
 */
public class FeedPage {

	private List items = new ArrayList();
	
	/**
	 * The total is set on its own, so it can differ from the number of items added.
	 */
	private int total;
	
	private boolean loaded;
	
	public void setTotal(int total){
		this.total = total;
	}
	
	public void addItem(Post post){
		items.add(post);
	}
	
	public void setLoaded(boolean loaded){
		this.loaded = loaded;
	}
	
	public boolean isLoaded(){
		return loaded;
	}
	
	public int getTotal(){
		return total;
	}
	
	/**
	 * Returns the live list, so any change a caller makes shows up here.
	 */
	public List getItems(){
		return items;
	}
}
