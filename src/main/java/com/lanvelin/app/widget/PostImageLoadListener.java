/*
 * Completes an asynchronous post image load for a PostItemView. A loaded drawable is cached
 * locally and sized onto the view that still carries its URL as a tag, while a failed load shows a
 * failure icon.
 */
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
  
  PostImageLoadListener(PostItemView itemView, ImageView imageView)
  {
    this.owner = itemView;
    this.imageView = imageView;
  }
  
  public void imageLoadOver(Drawable drawable, String url)
  {
    // Looks for a view tagged with this URL, starting from the original image view. If that view
    // now has another tag, nothing is found, and the drawable is neither cached nor shown.
    ImageView matchingView = (ImageView)this.imageView.findViewWithTag(url);
    if (drawable != null)
    {
      if (matchingView != null)
      {
        LocalImageCacheManager.getInstance(this.owner.getContext()).saveDrawableAsync(drawable, DensityUtils.toFileName(url), null);
        this.owner.setImageSize(drawable, matchingView);
      }
    }
    else
    {
      // On failure the original view gets the failure icon and is disabled, whatever its current
      // tag.
      this.imageView.setImageResource(R.drawable.ic_pic_load_fail);
      this.imageView.setEnabled(false);
    }
  }
}
