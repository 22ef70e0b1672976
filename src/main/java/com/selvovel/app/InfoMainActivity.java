/*
 * Hosts the news tabs: categories stored by InfoNewsService fill a ViewPager and its tab indicator
 * at once, then loadCategories asks the server for a fresh list and registers a callback on code
 * 0. requestData starts a feed request for one category type and hands it back to the caller.
 * bindViews shows a reload screen only when no category is known.
 */
package com.selvovel.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.lanvelin.app.adapter.ItemPagerAdapter;
import com.lanvelin.app.net.http.task.AsyncRequest;
import com.lanvelin.app.net.http.task.TaskListener;
import com.lanvelin.app.service.InfoNewsService;
import com.lanvelin.app.widget.styledviewpager.TabPageIndicator;
import com.shangliuxue.app.R;

import java.util.ArrayList;
import java.util.List;

public class InfoMainActivity extends BaseActivity{
	
	ViewPager pager;
	TabPageIndicator indicator;
	ItemPagerAdapter pagerAdapter;
	List categories = new ArrayList<>();

	private void initViews() {
		
		pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
		categories.addAll(InfoNewsService.getInstance(this).loadCategories());
        pagerAdapter = new ItemPagerAdapter(categories, this);
        pager.setAdapter(pagerAdapter);
        
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new InfoMainPageChangeListener(this));
        
        // InfoMainTabInitRunnable is posted to run 200 ms later, and only when stored categories
        // exist.
        if(!categories.isEmpty()) {
        	
			pager.postDelayed(new InfoMainTabInitRunnable(this), 200);
			
        }
	}
	
	final void loadCategories() {

		putRequest("getcategorydata",
				InfoNewsService.getInstance(this).requestCategories(new InfoMainRequestCallback(this)), true);
		registerCallback(0, new CategoryListCallback(this));
	}
	
	/**
	 * 执行一个新的请求
	 */
    public AsyncRequest requestData(String requestType, int singlePageSize, TaskListener l) {
    	
		AsyncRequest request = InfoNewsService.getInstance(this).requestTypeFeed(requestType, singlePageSize, l);
		// The request is stored under the category type as its key before being returned.
		putRequest(requestType, request, false);
		return request;
    }
    
	@Override
    protected void bindViews(String errorMsg) {
    	super.bindViews(errorMsg);
    	
    	// With no categories there is nothing to page through, so the content is swapped for an
    	// error view whose tap reloads through ReloadClickListener.
    	if(categories.isEmpty()) {
    		contentView.setVisibility(View.GONE);
    		errorView.setVisibility(View.VISIBLE);
    		errorTipView.setText(errorMsg);
    		errorView.setOnClickListener(new ReloadClickListener(this));
    		errorShown = true;
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.layout_informain);
    	initViews();
    	loadCategories();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	// As on the forum screen, Back is reported as unhandled without calling the superclass, so
    	// the default back handling does not close this screen.
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		return false;
    	}
    	
    	return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
    	
    	pagerAdapter.notifyDataSetChanged();
    	super.onResume();
    }
    
}
