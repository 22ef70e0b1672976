package com.selvovel.app;

import android.content.Context;

import com.lanvelin.app.adapter.ReplyAdapter;
import com.lanvelin.app.model.Page;

import java.util.List;

class ReplyListAdapter extends ReplyAdapter
{
  final ReplyListActvity activity;

  ReplyListAdapter(ReplyListActvity paramReplyListActvity, Context paramContext, List<Page> paramList)
  {
    super(paramContext, paramList);
    this.activity = paramReplyListActvity;
  }

  /**
   * Passes a reply clicked in the adapter to the activity's likeReply.
   */
  public void onReplyClick(Page reply)
  {
    this.activity.likeReply(reply);
  }
}
