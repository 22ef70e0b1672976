/*
 * Runs one second after a successful update. It shows the new name in the original text view,
 * saves it through UserService, and then dismisses the dialog, which also clears the request.
 */
package com.lanvelin.app.widget;

import com.lanvelin.app.service.UserService;

class SuccessDismissTask
  implements Runnable
{
  final UpdateResultTask owner;
  
  private final String newName;

  SuccessDismissTask(UpdateResultTask resultTask, String newName)
  {
    this.owner = resultTask;
    this.newName = newName;
  }
  
  public void run()
  {
    this.owner.owner.owner.nameView.setText(this.newName);
    UserService.getInstance(this.owner.owner.owner.getContext()).saveName(this.newName);
    this.owner.owner.owner.dismiss();
  }
}
