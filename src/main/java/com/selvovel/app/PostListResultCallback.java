/*
 * Merges a loaded post page into the list activity. Page 1 clears the list and, if caching is
 * enabled, stores the page in the cache; other pages are appended. An empty result or a parse
 * failure shows the error view instead, and every path ends the refresh and dismisses the loading
 * dialog.
 */
package com.selvovel.app;

import com.lanvelin.app.model.FeedPage;
import com.lanvelin.app.service.PostService;

class PostListResultCallback implements ResultCallback {
	
	final PostListActivity activity;
	
	PostListResultCallback(PostListActivity activity){
		this.activity = activity;
	}
	
	public void onPageLoaded(FeedPage result, int action, int tag) {
		if (result.isLoaded()) {//下载成功
			
		    // action carries the requested page number, which PostListCallback sends in arg1 of
		    // the success message.
		    activity.currentPage = action;
		    activity.totalPages = result.getTotal();

		    if (activity.currentPage == 1) {
		      if (activity.isCacheEnabled()) {
		        PostService.getInstance(activity).cachePosts(
		         activity.getRequestId(), result.getItems());
		      }
		      activity.posts.clear();
		    }

		    activity.posts.addAll(result.getItems());

		    // Checked after merging, so an empty first page shows the not-found text.
		    if (activity.posts.isEmpty()) {
		      activity.bindViews("抱歉，未找到指定的资料~");
		    }

		    activity.postAdapter.notifyDataSetChanged();
		    activity.showContent();
		  } else {
		    activity.bindViews("解析数据失败，点击重试");
		  }

		activity.finishLoading();
		activity.dismissLoading();
	}

	@Override
	public void onResult(Object result, int action, int tag) {
		onPageLoaded((FeedPage) result, action, tag);
	}
}
