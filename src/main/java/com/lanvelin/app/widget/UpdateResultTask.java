/*
 * Shows the update outcome. On success it shows a message with no tap action and schedules
 * SuccessDismissTask after 1000 ms; on failure the message retries through ShowRetryTask.
 */
package com.lanvelin.app.widget;

class UpdateResultTask
  implements Runnable
{
  final UpdateCallback owner;
  
  private final Boolean success;
  
  private final String name;
  
  UpdateResultTask(UpdateCallback callback, Boolean success, String name)
  {
    this.owner = callback;
    this.success = success;
    this.name = name;
  }
  
  public void run()
  {
    if (this.success)
    {
      this.owner.owner.showResult("更新成功", null);
      this.owner.owner.handler.postDelayed(new SuccessDismissTask(this,this.name), 1000L);
    }
    else
    {
      this.owner.owner.showResult("更新失败，点击重试。", new ShowRetryTask(this));
    }
  }
}
