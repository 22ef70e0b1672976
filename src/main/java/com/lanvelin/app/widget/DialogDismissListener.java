/*
 * Dismiss hook for NameChangeDialog: every dismissal, including the one after a successful update,
 * stops and clears any pending request.
 */
package com.lanvelin.app.widget;

import android.content.DialogInterface;

class DialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final NameChangeDialog owner;
  
  DialogDismissListener(NameChangeDialog dialog)
  {
    this.owner = dialog;
  }
  
  public void onDismiss(DialogInterface dialogInterface)
  {
    this.owner.cancelRequest();
  }
}
