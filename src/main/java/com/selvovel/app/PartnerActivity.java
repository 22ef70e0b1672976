package com.selvovel.app;

import android.view.KeyEvent;
import android.widget.ListView;

/**
 * A post list that requests type "feed" with no class and caching enabled.
 */
public class PartnerActivity extends PostListActivity {

	@Override
	public void bindListView(ListView lv) {
		
	}

	@Override
	public String getRequestType() {
		return null;
	}

	@Override
	public String getRequestId() {
		return "feed";
	}

	@Override
	public boolean isCacheEnabled() {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//禁用
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

}
