/*
 * Cancel hook for NameChangeDialog: when the dialog is cancelled, any running nickname request is
 * stopped through cancelRequest.
 */
package com.lanvelin.app.widget;

import android.content.DialogInterface;

class DialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final NameChangeDialog owner;
  
  DialogCancelListener(NameChangeDialog dialog)
  {
    this.owner = dialog;
  }
  
  public void onCancel(DialogInterface dialogInterface)
  {
    this.owner.cancelRequest();
  }
}
