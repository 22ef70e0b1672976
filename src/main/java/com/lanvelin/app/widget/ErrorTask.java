/*
 * Runs on the dialog's handler after a failed nickname request and shows a failure message with a
 * retry action.
 */
package com.lanvelin.app.widget;

import com.lanvelin.app.exception.ApiException;
import com.lanvelin.app.exception.ServerException;

class ErrorTask
  implements Runnable
{
  final UpdateCallback owner;
  
  private final Throwable error;
  
  ErrorTask(UpdateCallback callback, Throwable error)
  {
    this.owner = callback;
    this.error = error;
  }
  
  public void run()
  {
    String message = "请求失败,点击更名界面。";
    // Only these three exception types put their own message on screen; any other error keeps the
    // fixed default text.
    if (((this.error instanceof ApiException)) || ((this.error instanceof ServerException)) || ((this.error instanceof IllegalAccessException))) {
      message = String.valueOf(this.error.getMessage());
    }
    this.owner.owner.showResult(message, new ErrorRetryTask(this));
  }
}
