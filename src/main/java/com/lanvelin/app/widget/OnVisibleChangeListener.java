/*
 * A single-callback listener for a panel's visibility changes.
 */
package com.lanvelin.app.widget;

/**
 * Receives View.VISIBLE or View.GONE when a panel is shown or hidden.
 */
public interface OnVisibleChangeListener {
	public void onVisibilityChanged(int visibility);
}
