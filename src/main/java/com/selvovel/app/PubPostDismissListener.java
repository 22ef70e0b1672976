package com.selvovel.app;

import android.content.DialogInterface;

class PubPostDismissListener
  implements DialogInterface.OnClickListener
{
  final PubPostActivity activity;

  PubPostDismissListener(PubPostActivity paramPubPostActivity)
  {
    this.activity = paramPubPostActivity;
  }

  /**
   * Dismisses the dialog the button was pressed on, and does nothing else.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
