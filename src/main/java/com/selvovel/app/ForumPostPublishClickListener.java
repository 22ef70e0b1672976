/*
 * Opens PubPostActivity with datatype "forum" and the current class id and name. It starts for a
 * result with request code 200, so the result comes back to ForumPostListActivity.
 */
package com.selvovel.app;

import android.content.Intent;
import android.view.View;

class ForumPostPublishClickListener implements View.OnClickListener {

	final ForumPostListActivity activity;
	
	ForumPostPublishClickListener(ForumPostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, PubPostActivity.class);
		i.putExtra("datatype", "forum");
		i.putExtra("class", activity.classId);
		i.putExtra("classname", activity.className);
		activity.startActivityForResult(i, 200);
	
	}

}
