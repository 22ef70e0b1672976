/*
 * Opens the full-screen image viewer for a post's single image. The URL becomes a one-item list in
 * the shared ImageHolder, and the intent carries position 0, the index of that only entry.
 */
package com.lanvelin.app.widget;

import android.content.Intent;
import android.view.View;

import com.selvovel.app.ImageHolder;
import com.selvovel.app.ScaledImageSwitcherActivity;

import java.util.ArrayList;
import java.util.List;

class ImageClickListener
  implements View.OnClickListener
{
  final PostItemView owner;
  
  ImageClickListener(PostItemView itemView)
  {
    this.owner = itemView;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent(owner.getContext(), ScaledImageSwitcherActivity.class);
    List<String> data = new ArrayList<String>();
    data.add(owner.post.getImgUrl());
    intent.putExtra("pos",0);
    ImageHolder.getInstance().setImages(data);
    owner.getContext().startActivity(intent);
  }
}
