/*
 * A single-method callback that carries only the tapped item's position.
 */
package com.lanvelin.app.widget;

/**
 * Receives the index of the item tapped in a ListDialog, MenuDialog or ChoiceDialog.
 */
public interface ItemChoiceListener {
	void onItemChoice(int index);
}
