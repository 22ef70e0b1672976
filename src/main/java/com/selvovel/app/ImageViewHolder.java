/*
 * Keeps one page view's image, progress bar and fail tip, so rebinding and the retry click reach
 * them without looking them up again.
 */
package com.selvovel.app;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvelin.app.widget.scaleimg.ScaledImageView;

class ImageViewHolder {

	final ImagePagerAdapter adapter;
	
	ImageViewHolder(ImagePagerAdapter adapter){
		this.adapter = adapter;
	}
	ProgressBar progressBar;
	ScaledImageView image;
	TextView failTip;
}
