/*
 * Handles the pick from the image-source list, where 0 opens the gallery and 1 takes a photo,
 * refusing either with a toast once a file is already selected, since only one image may be
 * attached.
 */
package com.selvovel.app;

import android.widget.Toast;

import com.lanvelin.app.widget.ItemChoiceListener;

class PubPostPickChoiceListener
  implements ItemChoiceListener
{
  final PubPostPickClickListener clickListener;

  PubPostPickChoiceListener(PubPostPickClickListener listener)
  {
    this.clickListener = listener;
  }

  public void onItemChoice(int which)
  {
    if (which == 0)
    {
      // Focus moves to the post text box in both branches, even when the pick is refused.
      this.clickListener.activity.postContent.requestFocus();
      if (this.clickListener.activity.selectedFiles.size() >= 1)
        Toast.makeText(this.clickListener.activity, "只限上传1张图片", Toast.LENGTH_SHORT).show();
      else if ((!this.clickListener.activity.selectedFiles.isEmpty()) && (!this.clickListener.activity.loadFinished))
        Toast.makeText(this.clickListener.activity, "正在缓存上传图片，请稍等5s后发布。", Toast.LENGTH_SHORT).show();
      else
        this.clickListener.activity.pickFromGallery();
      return;
    }
    if (which == 1)
    {
      this.clickListener.activity.postContent.requestFocus();
      if (this.clickListener.activity.selectedFiles.size() >= 1)
      {
        Toast.makeText(this.clickListener.activity, "只限上传1张图片", Toast.LENGTH_SHORT).show();
        return;
      }
      this.clickListener.activity.takePhoto();
    }
  }
}
