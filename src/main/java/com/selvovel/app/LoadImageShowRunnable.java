package com.selvovel.app;

class LoadImageShowRunnable
  implements Runnable
{
  final LoadImageTask task;

  LoadImageShowRunnable(LoadImageTask task)
  {
    this.task = task;
  }

  /**
   * loadFinished is still false only while the load has not finished.
   */
  public void run()
  {
    if (!this.task.activity.loadFinished)
      this.task.activity.pendingDialog.show();
  }
}
