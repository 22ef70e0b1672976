/*
 * Holds a face's name and its drawable; FaceAdapter replaces the drawable with its fitted copy.
 */
package com.lanvelin.app.widget;

import android.graphics.drawable.Drawable;

public class FaceItem {
	public String name;
	public Drawable drawable;
}
