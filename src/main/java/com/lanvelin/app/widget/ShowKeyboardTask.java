/*
 * Delayed task that opens the soft keyboard for the dialog's name field.
 */
package com.lanvelin.app.widget;

class ShowKeyboardTask
  implements Runnable
{
  final NameChangeDialog owner;
  
  ShowKeyboardTask(NameChangeDialog dialog)
  {
    this.owner = dialog;
  }
  
  public void run()
  {
    this.owner.showKeyboard();
  }
}
