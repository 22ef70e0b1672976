/*
 * Callback for taps that FacePagerAdapter receives from its grids.
 */
package com.lanvelin.app.widget;

/**
 * Receives taps in the face panel: a face, or the delete key.
 */
public interface OnFaceSelectedListener {
	public void onFaceSelected(FaceItem item);

	public void onDeleteClicked();
}
