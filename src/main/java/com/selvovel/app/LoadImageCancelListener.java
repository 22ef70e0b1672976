package com.selvovel.app;

import android.content.DialogInterface;

class LoadImageCancelListener
  implements DialogInterface.OnCancelListener
{
  final LoadImageTask task;

  LoadImageCancelListener(LoadImageTask paramLoadImageTask)
  {
    this.task = paramLoadImageTask;
  }

  /**
   * Cancelling the processing sheet asks the activity to stop the image load.
   */
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.task.activity.cancelLoad();
  }
}
