package com.lanvelin.app.widget.styledviewpager;

/**
 *
 * The interface of tab select listener
 */
public interface TabSelectListener {
	
	/**
	 * Called with the index of the tab the user selected.
	 */
	public void onTabSelected(int tabIndex);

}
