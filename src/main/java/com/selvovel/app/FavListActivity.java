/*
 * Lists the saved favorites, reloading them from InfoNewsService on every resume so that entries
 * added or removed elsewhere show up on return, and shows an empty tip instead of the list when
 * none are saved.
 */
package com.selvovel.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelin.app.adapter.InfoListAdapter;
import com.lanvelin.app.service.InfoNewsService;
import com.shangliuxue.app.R;

import java.util.ArrayList;
import java.util.List;

public class FavListActivity extends BaseActivity{

	ListView listView;
	InfoListAdapter adapter;
	TextView emptyTip;
	List favorites = new ArrayList<>();

	private void initViews() {

		listView = (ListView) findViewById(R.id.favlist);
		adapter = new InfoListAdapter(this, favorites);
		listView.setAdapter(adapter);
		emptyTip = (TextView) findViewById(R.id.emptyTip);
		findViewById(R.id.back).setOnClickListener(new FavListBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_favlist);
		initViews();
	}

	@Override
	protected void onResume() {

		// favorites is refilled in place rather than replaced, because it is the same list object
		// the adapter was built on in initViews; a null load leaves it empty.
		favorites.clear();
		List favoriteList = InfoNewsService.getInstance(this).loadFavorites();
		
		if(favoriteList != null) {
			favorites.addAll(favoriteList);
		}
		
		adapter.notifyDataSetChanged();
		
		if(favorites.isEmpty()) {
			listView.setVisibility(View.GONE);
			emptyTip.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyTip.setVisibility(View.GONE);
		}
		
		super.onResume();
	}
    
}
