package com.lanvelin.app.widget;

import android.view.View;

class RunnableClickListener
  implements View.OnClickListener
{
  final NameChangeDialog owner;
  private final Runnable clickAction;
  
  RunnableClickListener(NameChangeDialog paramNameChangeDialog, Runnable paramRunnable)
  {
    this.owner = paramNameChangeDialog;
    this.clickAction = paramRunnable;
  }
  
  public void onClick(View paramView)
  {
    // A null action is allowed. The success result passes null, so tapping that message does
    // nothing.
    if (this.clickAction != null) {
      this.clickAction.run();
    }
  }
}
