/*
 * Callback that receives the index of a selected entry.
 */
package com.lanvelin.app.widget;

public interface IndexSelectListener {
	public void onIndexSelected(int index);
}
