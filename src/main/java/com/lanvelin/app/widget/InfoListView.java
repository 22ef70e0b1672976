/*
 * Paged article list for one category, with pull-to-refresh, load-more and an error view that
 * replaces the list. Cached articles are shown first. Requests go through
 * InfoMainActivity.requestData with an InfoRequestCallback. InfoDataListener is registered with
 * the activity under the category id's hash code. InfoRefreshListener sets the refreshing and
 * loadingMore flags and FinishRefreshTask clears them, so only one request runs at a time. View
 * changes are posted to the UI thread as tasks.
 */
package com.lanvelin.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.shangliuxue.app.R;
import com.selvovel.app.InfoMainActivity;
import com.selvovel.app.ResultCallback;
import com.lanvelin.app.adapter.InfoListAdapter;
import com.lanvelin.app.model.NamedEntry;
import com.lanvelin.app.net.http.task.AsyncRequest;
import com.lanvelin.app.service.InfoNewsService;

import java.util.ArrayList;
import java.util.List;

public class InfoListView extends LinearLayout {
	InfoListAdapter		adapter;
	ListView			listView;
	PullDownView		pullDownView;
	List				items		= new ArrayList();
	AsyncRequest		request;
	/**
	 * Total pages from the last result; compared with currentPage, it decides whether load-more is
	 * offered.
	 */
	int					pageCount	= 1;
	int					currentPage	= 1;
	View				contentView;
	boolean				hasError;
	TextView			errorTip;
	View				errorView;
	boolean				refreshing	= false;
	boolean				loadingMore	= false;

	NamedEntry category;
	InfoMainActivity activity;
							
	private PullDownListener	refreshListener	=new InfoRefreshListener(this);

	private ResultCallback	dataListener	=new InfoDataListener(this);

	public InfoListView(Context context, NamedEntry category) {
		super(context);
		// The context must be an InfoMainActivity, or this cast throws ClassCastException.
		activity=(InfoMainActivity)context;
		this.category = category;
		LayoutInflater.from(context).inflate(R.layout.layout_inforlist, this);
		initViews();
		activity.registerCallback(category.getId().hashCode(), dataListener);
	}

	void loadPage(int page) {
		// Only the most recent request is kept; RetryClickListener and loadData check it.
		request = activity.requestData(category.getId(), page, new InfoRequestCallback(this, page));
	}

	private void initViews() {
		pullDownView = (PullDownView) findViewById(R.id.content);
		listView = (ListView) findViewById(R.id.inforList);
		List infoList = InfoNewsService.getInstance(getContext())
				.loadCachedInfoList(category.getId());
		// With no cache the list stays empty until the first page arrives.
		if (infoList != null) {
			items.addAll(infoList);
		}
		adapter = new InfoListAdapter(getContext(), items);
		listView.setAdapter(adapter);
		pullDownView.setRefreshListener(refreshListener);
		contentView = pullDownView;
		errorView = findViewById(R.id.error);
		errorTip = (TextView) findViewById(R.id.errorTip);
	}

	final void finishLoading() {
		post(new FinishRefreshTask(this));
	}

	final void hideErrorView() {
		post(new HideErrorTask(this));
	}

	public void loadData() {
		// Starts a refresh only before the first request; after that, request stays set and this
		// does nothing.
		if (request == null) {
			pullDownView.startRefresh();
		}
	}

	protected void showErrorMessage(String msg) {
		post(new ShowErrorTask(this, msg));
	}

	public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}
}
