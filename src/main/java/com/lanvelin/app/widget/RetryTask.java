/*
 * Retry action for a timeout: goes from TimeoutRetryTask through UpdateCallback back to the
 * dialog's edit form.
 */
package com.lanvelin.app.widget;

class RetryTask
  implements Runnable
{
  final TimeoutRetryTask owner;
  
  RetryTask(TimeoutRetryTask timeoutTask)
  {
    this.owner = timeoutTask;
  }
  
  public void run()
  {
    this.owner.owner.owner.showContent();
  }
}
