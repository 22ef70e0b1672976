package com.selvovel.app;

import android.graphics.drawable.Drawable;

import com.lanvelin.app.data.DensityUtils;
import com.lanvelin.imageloader.LocalImageCacheManager;

class AvatarImageLoadCallback implements com.lanvelin.imageloader.ImageLoadCallback
{
    final MainTabsActiviy activity;
    
    AvatarImageLoadCallback(final MainTabsActiviy activity) {
        this.activity = activity;
    }
    
    @Override
    public void imageLoadOver(final Drawable drawable, final String url) {
        // With a null drawable nothing changes, so the current avatar stays.
        if (drawable != null) {
            this.activity.setAvatarDrawable(drawable);
            // The drawable is also cached under a file name derived from url, with no completion
            // callback.
            LocalImageCacheManager.getInstance(this.activity).saveDrawableAsync(drawable, DensityUtils.toFileName(url), null);
        }
    }
}
