/*
 * Reloads the current page when the error view is tapped, unless the activity's current request
 * exists and is still running.
 */
package com.selvovel.app;

import android.view.View;

class RetryLoadClickListener implements View.OnClickListener {
	
	final PostListActivity activity;
	
	RetryLoadClickListener(PostListActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v){//点击重新加载时
	      if ((activity.getCurrentRequest() == null) || (!activity.getCurrentRequest().isRunning()))
	        activity.loadPosts(activity.currentPage);
	    }
	}
