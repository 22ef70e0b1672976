/*
 * Holds a face cell's ImageView.
 */
package com.lanvelin.app.widget;

import android.widget.ImageView;

class FaceViewHolder {
	ImageView image;
}
