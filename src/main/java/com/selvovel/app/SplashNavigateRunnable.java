package com.selvovel.app;

import android.content.Intent;

import com.lanvelin.app.service.UserService;

class SplashNavigateRunnable implements Runnable{
		
		final SplashActivity activity;
		
		SplashNavigateRunnable(SplashActivity activity){
			this.activity = activity;
		}
		
		public void run() {
			// Marks navigation as done, so a later user-info load posts navigateTask. Only
			// logged-in users go to the main tabs here.
			activity.navigated = true;
			if (UserService.getInstance(activity).isLoggedIn())
			{
				Intent mainIntent = new Intent(activity, MainTabsActiviy.class);
				activity.startActivity(mainIntent);
			}
		}
}
