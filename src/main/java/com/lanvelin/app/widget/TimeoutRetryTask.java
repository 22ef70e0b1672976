/*
 * Posted on timeout: shows a timeout message, and tapping it returns to the edit form through
 * RetryTask.
 */
package com.lanvelin.app.widget;

class TimeoutRetryTask
  implements Runnable
{
  final UpdateCallback owner;
  
  TimeoutRetryTask(UpdateCallback callback)
  {
    this.owner = callback;
  }
  
  public void run()
  {
    this.owner.owner.showResult("请求超时，点击重试", new RetryTask(this));
  }
}
