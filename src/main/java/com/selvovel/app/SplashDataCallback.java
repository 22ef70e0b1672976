package com.selvovel.app;

import android.text.TextUtils;

import com.lanvelin.app.model.Metadata;
import com.lanvelin.app.service.UserService;

class SplashDataCallback implements ResultCallback {

	final SplashActivity activity;
	
	SplashDataCallback(SplashActivity activity){
		this.activity = activity;
	}
	
	public void onUserInfoLoaded(Metadata result, int action, int tag) {
		// An empty uid counts as a failed login. Name and avatar are
		// saved only when present.
		if (!TextUtils.isEmpty(result.getUid())) {
			UserService.getInstance(activity).saveUid(result.getUid());
			if (!TextUtils.isEmpty(result.getUname())) {
				UserService.getInstance(activity).saveName(result.getUname());
			}
			if (!TextUtils.isEmpty(result.getAvatar())) {
				UserService.getInstance(activity).saveAvatar("net", result.getAvatar());
			}
			// If navigation has already run, navigateTask is posted now.
			if (this.activity.navigated) {
				this.activity.handler.post(this.activity.navigateTask);
			}

		} else {
			activity.onLoginFailed("");
		}

		// Loading is dismissed on both the success and failure paths.
		activity.dismissLoading();
	}

	@Override
	public void onResult(Object result, int action, int tag) {
		onUserInfoLoaded((Metadata) result, action, tag);
	}
}
