package com.selvovel.app;

import com.lanvelin.app.model.PostList;

class ReplyListResponseHandler implements ResultCallback
{
    final PostDetailActivity activity;
    
    ReplyListResponseHandler(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    /**
     * replyPageNum is the page this result belongs to. Page 1 replaces the list and later pages
     * append to it.
     */
    public void handleReplyList(final PostList postList, final int action, final int replyPageNum) {
        if (postList.isLoaded()) {
            this.activity.replyPageNum = replyPageNum;
            // ListFooterUpdateTask compares totalPages with replyPageNum to decide whether load-more
            // stays on.
            this.activity.totalPages = postList.getTotal();
            if (this.activity.replyPageNum == 1) {
                this.activity.replyList.clear();
            }
            this.activity.replyList.addAll(postList.getPosts());
            this.activity.praiseContainer.setClickable(true);
            this.activity.updateReplyState();
            this.activity.replyAdapter.notifyDataSetChanged();
        }
        else {
            // A result that is not loaded leaves replyPageNum, totalPages and the list unchanged.
            this.activity.bindViews("\u89e3\u6790\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5\u3002");
        }
        // Runs on both paths, so the pull and the loading state are always updated.
        this.activity.finishLoading();
        this.activity.dismissLoading();
    }
    
    @Override
    public void onResult(final Object result, final int action, final int page) {
        this.handleReplyList((PostList)result, action, page);
    }
}
