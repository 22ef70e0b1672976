package com.lanvelin.app.widget;

import com.lanvelin.app.net.http.task.TaskListener;

/**
 * Every outcome is posted to the dialog's handler, so pane changes run on that handler's thread,
 * whatever thread reports the result.
 */
class UpdateCallback
  implements TaskListener
{
  final NameChangeDialog owner;
  
  private final String name;
  
  UpdateCallback(NameChangeDialog paramNameChangeDialog, String paramString)
  {
    this.owner = paramNameChangeDialog;
    this.name = paramString;
  }
  
  @Override
  public void onCancel() {}
  
  public void onResult(Boolean paramBoolean)
  {
    this.owner.handler.post(new UpdateResultTask(this,paramBoolean,this.name));
  }
  
  @Override
  public void onSuccess(Object paramObject)
  {
    // The success payload must be a Boolean; any other type throws ClassCastException.
    onResult((Boolean)paramObject);
  }
  
  @Override
  public void onError(Throwable paramThrowable)
  {
    this.owner.handler.post(new ErrorTask(this,paramThrowable));
  }
  
  @Override
  public void onTimeout()
  {
    this.owner.handler.post(new TimeoutRetryTask(this));
  }
}
