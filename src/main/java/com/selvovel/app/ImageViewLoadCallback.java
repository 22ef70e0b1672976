/*
 * Finishes an image load for one ImageView on the post detail screen. A loaded drawable is cached
 * under a name derived from its URL, shown in the view and the view is enabled. A null drawable
 * shows the failure icon and disables the view.
 */
package com.selvovel.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanvelin.app.data.DensityUtils;
import com.lanvelin.imageloader.ImageLoadCallback;
import com.lanvelin.imageloader.LocalImageCacheManager;
import com.shangliuxue.app.R;

class ImageViewLoadCallback implements ImageLoadCallback
{
    final PostDetailActivity activity;
    private final ImageView imageView;
    
    ImageViewLoadCallback(final PostDetailActivity activity, final ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }
    
    @Override
    public void imageLoadOver(final Drawable drawable, final String url) {
        if (drawable != null) {
            LocalImageCacheManager.getInstance(this.activity).saveDrawableAsync(drawable, DensityUtils.toFileName(url), null);
            // Resource id 0 removes any background behind the loaded image.
            this.imageView.setBackgroundResource(0);
            this.imageView.setImageDrawable(drawable);
            // The view is enabled only when a real image is shown.
            this.imageView.setEnabled(true);
            return;
        }
        this.imageView.setImageResource(R.drawable.ic_pic_load_fail);
        this.imageView.setEnabled(false);
    }
}
