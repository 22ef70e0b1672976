/*
 * Cancelling the image-processing dialog asks the activity to stop the running load through
 * cancelLoad.
 */
package com.selvovel.app;

import android.content.DialogInterface;

class LoadImageCancelListener
  implements DialogInterface.OnCancelListener
{
  final LoadImageTask task;

  LoadImageCancelListener(LoadImageTask task)
  {
    this.task = task;
  }

  public void onCancel(DialogInterface dialog)
  {
    this.task.activity.cancelLoad();
  }
}
