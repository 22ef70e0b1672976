package com.lanvelin.app.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanvelin.app.data.DensityUtils;
import com.lanvelin.imageloader.ImageLoadCallback;
import com.lanvelin.imageloader.LocalImageCacheManager;
import com.shangliuxue.app.R;

class PostImageLoadListener
  implements ImageLoadCallback
{
  final PostItemView owner;
  
  private final ImageView imageView;
  
  PostImageLoadListener(PostItemView paramPostItemView, ImageView paramImageView)
  {
    this.owner = paramPostItemView;
    this.imageView = paramImageView;
  }
  
  public void imageLoadOver(Drawable paramDrawable, String paramString)
  {
    // findViewWithTag gives null when the view carries a different tag, so a result for another
    // URL is not applied.
    ImageView imageView = (ImageView)this.imageView.findViewWithTag(paramString);
    if (paramDrawable != null)
    {
      if (imageView != null)
      {
        // Only a result whose view matches is cached on disk and sized.
        LocalImageCacheManager.getInstance(this.owner.getContext()).saveDrawableAsync(paramDrawable, DensityUtils.toFileName(paramString), null);
        this.owner.setImageSize(paramDrawable, imageView);
      }
    }
    else
    {
      // A failed load marks the original view whatever its tag. It shows the failure image and
      // stays unclickable.
      this.imageView.setImageResource(R.drawable.ic_pic_load_fail);
      this.imageView.setEnabled(false);
    }
  }
}
