/*
 * Retry action for an error result: goes from ErrorTask through UpdateCallback to the dialog and
 * shows its edit form again.
 */
package com.lanvelin.app.widget;

class ErrorRetryTask
  implements Runnable
{
  final ErrorTask owner;
  
  ErrorRetryTask(ErrorTask errorTask)
  {
    this.owner = errorTask;
  }
  
  public void run()
  {
    this.owner.owner.owner.showContent();
  }
}
