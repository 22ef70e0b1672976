package com.selvovel.app;

class LoadImageShowRunnable
  implements Runnable
{
  final LoadImageTask task;

  LoadImageShowRunnable(LoadImageTask paramLoadImageTask)
  {
    this.task = paramLoadImageTask;
  }

  /**
   * submitting is still false only while the load has not finished.
   */
  public void run()
  {
    if (!this.task.activity.submitting)
      this.task.activity.pendingDialog.show();
  }
}
