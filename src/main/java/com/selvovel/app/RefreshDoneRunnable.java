/*
 * Ends whichever pull-down gesture is running, enables load-more only while currentPage is below
 * totalPages, and clears both loading flags.
 */
package com.selvovel.app;

class RefreshDoneRunnable implements Runnable{
		
		final PostListActivity activity;
		RefreshDoneRunnable(PostListActivity activity){
			this.activity = activity;
		}
	
	    public void run()
	    {
	      if (activity.refreshing) {
	        activity.pullDownView.finishRefresh();
	      } else if (activity.loadingMore) {
	        activity.pullDownView.finishLoadMore();
	      }

	      // Example: at page 3 of 3, load-more is turned off.
	      if (activity.currentPage < activity.totalPages)
	      {
	        activity.pullDownView.setMore(true);
	      }
	      else {
	        activity.pullDownView.setMore(false);
	      }

	      activity.refreshing = false;
	      activity.loadingMore = false;
	    }
	  }
