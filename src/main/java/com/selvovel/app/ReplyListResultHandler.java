package com.selvovel.app;

import android.view.View;

import com.lanvelin.app.model.Album;

class ReplyListResultHandler
  implements ResultCallback
{
  final ReplyListActvity activity;

  ReplyListResultHandler(ReplyListActvity paramReplyListActvity)
  {
    this.activity = paramReplyListActvity;
  }

  /**
   * arg2 is the requested page: page 1 replaces the list and later pages append to it. An unloaded
   * Album leaves the list untouched and binds the error views.
   */
  public void handleResult(Album paramAlbum, int paramInt1, int paramInt2)
  {
    if (paramAlbum.isLoaded())
    {
      this.activity.currentPage = paramInt2;
      this.activity.totalPages = paramAlbum.getColumns();
      if (this.activity.currentPage == 1)
        this.activity.replies.clear();
      this.activity.replies.addAll(paramAlbum.getPhotos());
      if (this.activity.replies.isEmpty())
        this.activity.emptyTip.setVisibility(View.VISIBLE);
      else
        this.activity.emptyTip.setVisibility(View.GONE);
      this.activity.showContent();
      // Set explicitly because showContent changes nothing unless an error was showing.
      this.activity.contentView.setVisibility(View.VISIBLE);
      this.activity.replyAdapter.notifyDataSetChanged();
    }
    else
    {
      this.activity.bindViews("解析失败，点击重试。");
    }

    this.activity.finishLoading();
    this.activity.dismissLoading();
  }
  
  public void onResult(Object album, int paramInt1, int paramInt2) {
	  handleResult((Album)album, paramInt1, paramInt2);
  }
}
