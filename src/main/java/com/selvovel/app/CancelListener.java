/*
 * Dialog cancel listener that calls cancel on the asynchronous request it was built with when the
 * dialog is cancelled.
 */
package com.selvovel.app;

import android.content.DialogInterface;

import com.lanvelin.app.net.http.task.AsyncRequest;

// 回调当前异步请求的取消事件
class CancelListener implements DialogInterface.OnCancelListener {
	
	final BaseActivity owner;

	CancelListener(BaseActivity owner, AsyncRequest request){
		this.owner = owner;
		this.request = request;
	}
	
	private final AsyncRequest request;

	@Override
	public void onCancel(DialogInterface dialog) {
		request.cancel();
	}

}
