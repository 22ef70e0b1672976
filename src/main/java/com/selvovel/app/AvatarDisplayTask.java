/*
 * Runnable posted to the avatar view so the new avatar is shown there: it stretches the bitmap to
 * fill the view, sets it, then hides the loading indicator.
 */
package com.selvovel.app;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AvatarDisplayTask implements Runnable
{
    private final Bitmap bitmap;
    final AvatarUploadCallback parent;
    
    AvatarDisplayTask(final AvatarUploadCallback parent, final Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run() {
        this.parent.activity.avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.parent.activity.avatarView.setImageBitmap(this.bitmap);
        this.parent.activity.hideLoading();
    }
}
