/*
 * Reply list adapter that hands a click on a reply to the activity's likeReply.
 */
package com.selvovel.app;

import android.content.Context;

import com.lanvelin.app.adapter.ReplyAdapter;
import com.lanvelin.app.model.Page;

import java.util.List;

class ReplyListAdapter extends ReplyAdapter
{
  final ReplyListActvity activity;

  ReplyListAdapter(ReplyListActvity activity, Context context, List<Page> replies)
  {
    super(context, replies);
    this.activity = activity;
  }

  public void onReplyClick(Page reply)
  {
    this.activity.likeReply(reply);
  }
}
