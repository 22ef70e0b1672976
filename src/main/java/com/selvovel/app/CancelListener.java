package com.selvovel.app;

import android.content.DialogInterface;

import com.lanvelin.app.net.http.task.AsyncRequest;

// 回调当前异步请求的取消事件
class CancelListener implements DialogInterface.OnCancelListener {
	
	final BaseActivity owner;

	CancelListener(BaseActivity owner, AsyncRequest request){
		this.owner = owner;
		this.cancelCallback = request;
	}
	
	private final AsyncRequest cancelCallback;

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog cancels the request given at construction, which must be non-null.
		cancelCallback.cancel();
	}

}
