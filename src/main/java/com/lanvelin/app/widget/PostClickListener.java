/*
 * Opens the post detail screen for the item view's post. The post object is placed in the shared
 * ImageHolder, and the intent carries getFid as "pid" along with the view's data type and item
 * class.
 */
package com.lanvelin.app.widget;

import android.content.Intent;
import android.view.View;

import com.selvovel.app.ImageHolder;
import com.selvovel.app.PostDetailActivity;

class PostClickListener
  implements View.OnClickListener
{
  final PostItemView owner;
  
  PostClickListener(PostItemView itemView)
  {
    this.owner = itemView;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent(this.owner.getContext(), PostDetailActivity.class);
    
    ImageHolder.getInstance().setPost(this.owner.post);
    intent.putExtra("pid", owner.post.getFid());
    intent.putExtra("datatype", this.owner.dataType);
    intent.putExtra("class", this.owner.itemClass);
    this.owner.getContext().startActivity(intent);
  }
}
