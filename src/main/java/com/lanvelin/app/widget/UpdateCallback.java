/*
 * Request listener for a nickname update. Each outcome is posted to the dialog's handler as a
 * task, so showResult runs on that handler's thread; cancellation does nothing.
 */
package com.lanvelin.app.widget;

import com.lanvelin.app.net.http.task.TaskListener;

class UpdateCallback
  implements TaskListener
{
  final NameChangeDialog owner;
  
  private final String name;
  
  UpdateCallback(NameChangeDialog dialog, String name)
  {
    this.owner = dialog;
    this.name = name;
  }
  
  @Override
  public void onCancel() {}
  
  public void onResult(Boolean success)
  {
    this.owner.handler.post(new UpdateResultTask(this,success,this.name));
  }
  
  @Override
  public void onSuccess(Object result)
  {
    // The result object is cast to Boolean and handled like a direct onResult call.
    onResult((Boolean)result);
  }
  
  @Override
  public void onError(Throwable error)
  {
    this.owner.handler.post(new ErrorTask(this,error));
  }
  
  @Override
  public void onTimeout()
  {
    this.owner.handler.post(new TimeoutRetryTask(this));
  }
}
