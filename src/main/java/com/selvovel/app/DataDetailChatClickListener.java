/*
 * Opens ChatActivity for the user shown on the detail page, passing that user's id under "uid" and
 * name under "uname".
 */
package com.selvovel.app;

import android.content.Intent;
import android.view.View;

class DataDetailChatClickListener implements View.OnClickListener {

	final DataDetailActivity activity;
	
	DataDetailChatClickListener(DataDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, ChatActivity.class);
		i.putExtra("uid", Integer.valueOf(activity.detail.getUid()));
		i.putExtra("uname", activity.detail.getUname());
		activity.startActivity(i);
	}

}
