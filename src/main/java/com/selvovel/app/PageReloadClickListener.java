/*
 * Retry click on the post detail screen: it reloads the current reply page only when no request
 * exists or the current one has stopped, so taps never stack requests.
 */
package com.selvovel.app;

import android.view.View;

class PageReloadClickListener implements View.OnClickListener
{
    final PostDetailActivity activity;
    
    PageReloadClickListener(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.activity.getCurrentRequest() == null || !this.activity.getCurrentRequest().isRunning()) {
            this.activity.loadReplyPage(this.activity.replyPageNum);
        }
    }
}
