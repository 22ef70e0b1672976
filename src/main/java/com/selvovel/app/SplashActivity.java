/*
 * Splash screen: on create it starts a device registration request if the user is not logged in,
 * and schedules navigateTask to run 2000 ms later. A failed login posts a retry dialog runnable.
 * Stopping the screen cancels the pending navigation and closes the splash.
 */
package com.selvovel.app;

import android.os.Bundle;

import com.lanvelin.app.service.UserService;

/**
 * 开屏页
 */
public class SplashActivity extends BaseActivity {
	boolean navigated = false;

	Runnable navigateTask = new SplashNavigateRunnable(SplashActivity.this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkLogin();
	}
	
	private void checkLogin() {
		// The login request starts only when not logged in, but navigateTask is scheduled after
		// 2000 ms either way.
		if(!UserService.getInstance(this).isLoggedIn()) {
			doLogin();
		}
		// 登录并开启倒计时
		handler.postDelayed(navigateTask, 2000);
	}

	final void doLogin() {
		putRequest("login", UserService.getInstance(this).requestDeviceRegister(new SplashLoadCallback(SplashActivity.this)), true);
		registerCallback(0, new SplashDataCallback(SplashActivity.this));
	}
	
	final void onLoginFailed(String text) {
		handler.post(new ShowRetryDialogRunnable(SplashActivity.this));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Removes the pending navigation so it cannot fire after the screen has stopped, then
		// finishes so the splash is never returned to.
		handler.removeCallbacks(navigateTask);
		finish();
	}
}
