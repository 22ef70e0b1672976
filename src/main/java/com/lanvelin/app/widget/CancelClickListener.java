/*
 * Dialog button handler that cancels the clicked dialog, which in turn fires any cancel listener
 * set on that dialog.
 */
package com.lanvelin.app.widget;

import android.content.DialogInterface;

class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final NameChangeDialog owner;
  
  CancelClickListener(NameChangeDialog dialog)
  {
    this.owner = dialog;
  }
  
  public void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.cancel();
  }
}
