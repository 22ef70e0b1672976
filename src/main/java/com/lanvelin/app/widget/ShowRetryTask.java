/*
 * Retry action for a failed update: goes from UpdateResultTask through UpdateCallback back to the
 * dialog's edit form.
 */
package com.lanvelin.app.widget;

class ShowRetryTask
  implements Runnable
{
  final UpdateResultTask owner;
  
  ShowRetryTask(UpdateResultTask resultTask)
  {
    this.owner = resultTask;
  }
  
  public void run()
  {
    this.owner.owner.owner.showContent();
  }
}
