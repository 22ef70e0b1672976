/*
 * Network listener for the splash user-info request. Success sends code 0 with the metadata as
 * obj. Cancel sends -3 and finishes the activity. Error and timeout send -2 and -1, then call
 * onLoginFailed. Only the error message carries arg1 -1 with the throwable as obj; cancel and
 * timeout put Integer -1 in obj.
 */
package com.selvovel.app;

import com.lanvelin.app.model.Metadata;
import com.lanvelin.app.net.http.task.TaskListener;

class SplashLoadCallback implements TaskListener {
		
		final SplashActivity activity;
		
		SplashLoadCallback(SplashActivity activity){
			this.activity = activity;
		}
		@Override
		public void onCancel() {
			activity.handler.sendMessage(activity.handler.obtainMessage(-3, Integer
					.valueOf(-1)));
			activity.finish();
		}

		public void onSuccess(Metadata result) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0, result));
		}

		@Override
		public void onSuccess(Object result) {
			onSuccess((Metadata) result);
		}

		@Override
		public void onError(Throwable t) {
			activity.handler.sendMessage(activity.handler.obtainMessage(-2, -1, 0,
					t));
			activity.onLoginFailed("");
		}

		@Override
		public void onTimeout() {
			activity.handler.sendMessage(activity.handler.obtainMessage(-1, Integer
					.valueOf(-1)));
			activity.onLoginFailed("");
		}

	}
