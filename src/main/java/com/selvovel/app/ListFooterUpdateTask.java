package com.selvovel.app;

class ListFooterUpdateTask implements Runnable
{
    final PostDetailActivity activity;
    
    ListFooterUpdateTask(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Stops whichever pull was running and clears its flag. refreshing is checked first, so if
        // both are set only the refresh stops.
        if (this.activity.refreshing) {
            this.activity.pullDownView.finishRefresh();
            this.activity.refreshing = false;
        }
        else if (this.activity.loadingMore) {
            this.activity.pullDownView.finishLoadMore();
            this.activity.loadingMore = false;
        }
        // More pages remain while replyPageNum < totalPages. For example, page 2 of 5 keeps load-more
        // on, and page 5 of 5 turns it off.
        if (this.activity.replyPageNum < this.activity.totalPages) {
            this.activity.pullDownView.setMore(true);
            return;
        }
        this.activity.pullDownView.setMore(false);
    }
}
