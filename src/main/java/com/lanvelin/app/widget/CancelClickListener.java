package com.lanvelin.app.widget;

import android.content.DialogInterface;

class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final NameChangeDialog owner;
  
  CancelClickListener(NameChangeDialog paramNameChangeDialog)
  {
    this.owner = paramNameChangeDialog;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Uses cancel rather than dismiss, so DialogCancelListener fires, then DialogDismissListener.
    paramDialogInterface.cancel();
  }
}
