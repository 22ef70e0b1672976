/*
 * Shows the posts of one forum category, taken from the class and classname extras: the class id
 * is sent as the request type and the name becomes the title. Caching is off, the title bar gains
 * a publish button, and a successful result for request code 200 refreshes the list.
 */
package com.selvovel.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lanvelin.app.widget.TitleBar;

public class ForumPostListActivity extends PostListActivity {

	String classId;
	String className;
	
	@Override
	public void bindListView(ListView listView) {}

	@Override
	protected void bindTitleBar(TitleBar topBarMenu) {
		super.bindTitleBar(topBarMenu);
        topBarMenu.addRightButton("发帖", new ForumPostPublishClickListener(this));
	}

	@Override
	protected String getTitleText() {
		return className;
	}
	
	@Override
	public String getRequestType() {
		return classId;
	}

	@Override
	public boolean isCacheEnabled() {
		return false;
	}

	@Override
	public String getRequestId() {
		return "forum";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 200 with RESULT_OK starts a refresh; every other result is left to the
		// superclass.
		if(requestCode == 200 && resultCode == RESULT_OK) {
			pullDownView.startRefresh();
		}
	}

	/**
	 * The class id is the request type for every list request, so an empty one is refused with a
	 * toast and the screen finishes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		classId = getIntent().getStringExtra("class");
		className = getIntent().getStringExtra("classname");
		
		if(TextUtils.isEmpty(classId)) {
			Toast.makeText(this, "无效的分类", Toast.LENGTH_SHORT).show();
			// super.onCreate still runs on the invalid path, since Android requires every onCreate
			// to call through, and only then is the screen finished.
			super.onCreate(savedInstanceState);
			finish();
		} else {
			super.onCreate(savedInstanceState);
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}
}
