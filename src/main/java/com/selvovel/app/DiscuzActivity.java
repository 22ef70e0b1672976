/*
 * Shows the forum entry screen: a cached post list with a header view, whose three category items
 * each open ForumPostListActivity for one category. The class extra set in onClick becomes that
 * screen's request type, so the id chosen here decides which category's posts load there.
 */
package com.selvovel.app;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.shangliuxue.app.R;

public class DiscuzActivity extends PostListActivity implements
		View.OnClickListener {

	@Override
	public String getRequestType() {
		return null;
	}

	@Override
	public boolean isCacheEnabled() {
		return true;
	}

	@Override
	public void bindListView(ListView listView) {
		listView.addHeaderView(LayoutInflater.from(this).inflate(
				R.layout.layout_discuz_headerview, null));
	}

	@Override
	public String getRequestId() {
		return "forum";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is reported as unhandled without calling the superclass, so the default back
		// handling that would close this screen never starts.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		Intent targetIntent = new Intent(this, ForumPostListActivity.class);

		switch (v.getId()) {
		case R.id.disItem1:
			targetIntent.putExtra("class", "1");
			targetIntent.putExtra("classname", "留学疑问");
			break;
		case R.id.disItem2:
			targetIntent.putExtra("class", "2");
			targetIntent.putExtra("classname", "学习经验");
			break;
		case R.id.disItem3:
			targetIntent.putExtra("class", "3");
			targetIntent.putExtra("classname", "留学生活");
			break;
		}
		this.startActivity(targetIntent);
	}
}
