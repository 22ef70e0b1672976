/*
 * List item view for a reply. The constructor inflates the layout, and setData stores the post and
 * position and fills the name, time, content and avatar. Unlike PostItemView, it shows no counts
 * or image and sets no click handlers.
 */
package com.lanvelin.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelin.app.model.Post;
import com.shangliuxue.app.R;

public class ReplyItemView
  extends LinearLayout
{
  ImageView avatar;
  TextView nameView;
  TextView timeView;
  TextView contentView;
  Post post;
  int position;
  
  public ReplyItemView(Context context)
  {
    super(context);
    inflateLayout();
  }
  
  private void inflateLayout()
  {
    LayoutInflater.from(getContext()).inflate(R.layout.item_postreply, this);
    findViews();
  }
  
  private void findViews()
  {
	avatar = (ImageView)findViewById(R.id.avatarIcon);
    this.nameView = ((TextView)findViewById(R.id.uname));
    this.timeView = ((TextView)findViewById(R.id.pubTime));
    this.contentView = ((TextView)findViewById(R.id.post));
  }
  
  private void fillData()
  {
    String userName = post.getUser() != null ? post.getUser().getUname() : null;
    // An empty name, or the text "null" in any letter case, falls back to the user id.
    if (TextUtils.isEmpty(userName) || "null".equalsIgnoreCase(userName)) {
      userName = post.getUid()+"";
    }
    nameView.setText(userName);
    timeView.setText(post.getCtime());
    contentView.setText(post.getContent());
    
    // When the user is missing, a null avatar URL is passed to ImageHelper.
    ImageHelper.displayAvatar(post.getUser()!=null?post.getUser().getAvatar():null, avatar);
  }
  
  public void setData(int position, Post post)
  {
    this.post = post;
    this.position = position;
    fillData();
  }
}
