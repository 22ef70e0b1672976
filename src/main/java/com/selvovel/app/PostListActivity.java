/*
 * Base screen for paged post lists. onCreate builds the list and a hidden title bar, then starts a
 * pull-down refresh, whose listener calls loadPosts. loadPosts queues a one-page request through
 * PostService and registers a result callback under code 0, the code its success message carries.
 * Cancel, error and timeout call finishLoading directly, while the result callback merges a page
 * into posts before calling it. finishLoading clears the refreshing and loading-more flags on the
 * handler's thread. Subclasses supply the request id and type, cache use and list binding.
 */
package com.selvovel.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.lanvelin.app.adapter.PostListAdapter;
import com.lanvelin.app.service.PostService;
import com.lanvelin.app.widget.TitleBar;
import com.lanvelin.app.widget.PullDownListener;
import com.lanvelin.app.widget.PullDownView;
import com.shangliuxue.app.R;

import java.util.ArrayList;
import java.util.List;

// 列表功能基类。仅管理基本的列表功能展示，具体内容和数据源由子类提供。
public abstract class PostListActivity extends BaseActivity {

	// 列表刷新视图
	PullDownView pullDownView;
	// 列表主视图
	ListView listView;
	// 列表视图绑定器
	PostListAdapter postAdapter;
	// 博文数据源
	List posts = new ArrayList();

	// 当前加载的页码
	int currentPage = 1;
	// 加载总页数
	int totalPages = 1;
	// 是否正在刷新
	boolean refreshing;
	// 是否正在加载更多
	boolean loadingMore;

	// 标题栏
	TitleBar titleBar;

	// 下拉刷新监听器
	private PullDownListener pullListener = new PullRefreshListener(this);

	/*
	 * 由子类绑定列表视图。
	 */
	public abstract void bindListView(ListView listView);

	/**
	 * Hook for subclasses to fill the title bar. It does nothing by default.
	 */
	protected void bindTitleBar(TitleBar titleBar) {
	}

	@Override
	protected void bindViews(String errorText) {
		super.bindViews(errorText);
		// With posts already shown, only the superclass handling runs. With none, the content is
		// swapped for the error view, and a tap retries the current page.
		if (this.posts.isEmpty()) {
			this.contentView.setVisibility(View.GONE);
			this.errorView.setVisibility(View.VISIBLE);
			this.errorTipView.setText(errorText);
			this.errorView.setOnClickListener(new RetryLoadClickListener(this));
			this.errorShown = true;
		}
	}

	/*
	 * 列表标题
	 */
	protected String getTitleText() {
		return "";
	}

	/*
	 * 抽象方法：当前请求ID
	 */
	public abstract String getRequestId();

	/*
	 * 抽象方法: 当前请求类型
	 */
	public abstract String getRequestType();

	/*
	 * 抽象方法：该列表请求是否使用系统缓存
	 */
	public abstract boolean isCacheEnabled();

	/*
	 * 刷新加载完成的任务
	 */
	final void finishLoading() {
		// Posted, so the pull view is updated on the handler's thread even when this is called
		// from a network callback.
		this.handler.post(new RefreshDoneRunnable(this));
	}

	/*
	 * 初始化列表视图控件
	 */
	private void initList() {
		this.pullDownView = ((PullDownView) findViewById(R.id.pullContent));

		this.listView = ((ListView) findViewById(R.id.postList));

		bindListView(this.listView);

		// When caching is enabled, cached posts fill the list before the first network page
		// arrives.
		if (isCacheEnabled()) {
			this.posts.addAll(PostService.getInstance(this).loadCachedPosts(
					getRequestId()));
		}

		// The adapter shares the posts list itself, so merged pages appear after
		// notifyDataSetChanged.
		this.postAdapter = new PostListAdapter(this, this.posts,
				getRequestId(), getRequestType());
		this.listView.setAdapter(this.postAdapter);

		this.pullDownView.setRefreshListener(this.pullListener);
	}

	/*
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		TitleBar builder = new TitleBar(this);
		builder.setTitle(getTitleText());
		builder.setBackEnabled(true);
		this.titleBar = builder.build();
		bindTitleBar(this.titleBar);

		// The title bar starts hidden.
		this.titleBar.setVisibility(View.GONE);
	}
	
    /*
     *  load the given page of posts.
     */
	void loadPosts(int page) {
		    
		// The callback is given the page number, so the result is recorded as that page.
		putRequest(
				"getPostList",
				PostService.getInstance(this).requestPosts(getRequestId(),
						getRequestType(), page,
						new PostListCallback(this, page)), true);
		registerCallback(0, new PostListResultCallback(this));
	}
	
	/**
	 * 初始化Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postlist);
		initList();
		initTitleBar();
		// Runs after initList, so the refresh listener is already attached.
		this.pullDownView.startRefresh();
	}
	
	/**
	 * 拦截返回键。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back bypasses the superclass handling, while other keys pass through.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
