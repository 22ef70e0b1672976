/*
 * Dialog button listener that only closes its dialog, whichever button was pressed.
 */
package com.selvovel.app;

import android.content.DialogInterface;

class PubPostDismissListener
  implements DialogInterface.OnClickListener
{
  final PubPostActivity activity;

  PubPostDismissListener(PubPostActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
