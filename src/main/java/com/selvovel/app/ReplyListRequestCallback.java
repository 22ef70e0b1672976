/*
 * Task listener for one reply-list page request that turns each outcome into a message on the
 * activity's handler. The codes are 0 for a result, -1 for a timeout, -2 for an error and -3 for a
 * cancel. Every outcome except a result also calls finishLoading, so the screen's busy state ends
 * on every failure path.
 */
package com.selvovel.app;

import com.lanvelin.app.model.Album;
import com.lanvelin.app.net.http.task.TaskListener;

/**
 * List-load outcomes go through the activity handler with arg1 = -1, so failures bind the screen's
 * error views. arg2 = 1 marks them as shown to the user.
 */
class ReplyListRequestCallback
  implements TaskListener
{
  final ReplyListActvity activity;
  private final int requestPage;

  ReplyListRequestCallback(ReplyListActvity activity, int page)
  {
    this.activity = activity;
    // The requested page is kept so that the result can tell the handler which page it holds.
    this.requestPage = page;
  }

  public void onCancel()
  {
    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(-3, -1, 1));
    this.activity.finishLoading();
  }

  public void deliverResult(Album album)
  {
    // The result goes out as code 0 with requestPage in arg2, which ReplyListResultHandler stores
    // as currentPage.
    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0, -1, this.requestPage, album));
  }
  
  public void onSuccess(Object album) {
	  deliverResult((Album)album);
  }
  
  public void onError(Throwable t) {
	  // The Throwable travels as the message object for the handler to report.
	  this.activity.handler.sendMessage(this.activity.handler.obtainMessage(-2, -1, 1, t));
	    this.activity.finishLoading();
  }
  
  public void onTimeout() {
	    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(-1, -1, 1));
	    this.activity.finishLoading();
  }
  
}
