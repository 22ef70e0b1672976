/*
 * Handler that passes each message it receives to its owning activity's handleMessage, on the
 * looper of the thread that created it.
 */
package com.selvovel.app;

import android.os.Handler;
import android.os.Message;

// 便捷消息分发处理器
class MessageHandler extends Handler {

	final BaseActivity owner;

	MessageHandler(BaseActivity activity) {
		this.owner = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		owner.handleMessage(msg);
	}

}
