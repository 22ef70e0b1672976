/*
 * Adapts a Runnable to a view click, so the dialog's result pane can run a retry. A null action
 * makes clicks do nothing.
 */
package com.lanvelin.app.widget;

import android.view.View;

class RunnableClickListener
  implements View.OnClickListener
{
  final NameChangeDialog owner;
  private final Runnable clickAction;
  
  RunnableClickListener(NameChangeDialog dialog, Runnable clickAction)
  {
    this.owner = dialog;
    this.clickAction = clickAction;
  }
  
  public void onClick(View view)
  {
    if (this.clickAction != null) {
      this.clickAction.run();
    }
  }
}
