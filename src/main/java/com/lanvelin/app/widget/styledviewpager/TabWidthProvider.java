package com.lanvelin.app.widget.styledviewpager;

/**
 * Provides the width of a tab for the given tab index.
 */
public interface TabWidthProvider {
	
	/**
	 * Returns the width to use for the tab at the given index.
	 */
	public int getTabWidth(int tabIndex);
	
}
