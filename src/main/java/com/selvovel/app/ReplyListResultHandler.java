/*
 * Applies a loaded page of replies to the reply screen: page 1 replaces the list, later pages
 * append, and the empty tip and content view are updated to match. A result whose isLoaded is
 * false goes to bindViews with a parse-failure tip instead.
 */
package com.selvovel.app;

import android.view.View;

import com.lanvelin.app.model.Album;

class ReplyListResultHandler
  implements ResultCallback
{
  final ReplyListActvity activity;

  ReplyListResultHandler(ReplyListActvity activity)
  {
    this.activity = activity;
  }

  public void handleResult(Album album, int action, int page)
  {
    if (album.isLoaded())
    {
      this.activity.currentPage = page;
      this.activity.totalPages = album.getTotal();
      if (this.activity.currentPage == 1)
        this.activity.replies.clear();
      this.activity.replies.addAll(album.getComments());
      if (this.activity.replies.isEmpty())
        this.activity.emptyTip.setVisibility(View.VISIBLE);
      else
        this.activity.emptyTip.setVisibility(View.GONE);
      this.activity.showContent();
      this.activity.contentView.setVisibility(View.VISIBLE);
      this.activity.replyAdapter.notifyDataSetChanged();
    }
    else
    {
      this.activity.bindViews("解析失败，点击重试。");
    }

    // Loading state and the dialog are ended in both branches.
    this.activity.finishLoading();
    this.activity.dismissLoading();
  }
  
  /**
   * BaseActivity's dispatchCallback passes the message's obj, arg1 and arg2 here, so obj must be
   * an Album and arg2 the page number.
   */
  public void onResult(Object album, int action, int page) {
	  handleResult((Album)album, action, page);
  }
}
