/*
 * Click listener that holds a PostDetailActivity and forwards every click to its onPraiseClick,
 * keeping the handling in the activity.
 */
package com.selvovel.app;

import android.view.View;

class PraiseClickListener implements View.OnClickListener
{
    final PostDetailActivity activity;
    
    PraiseClickListener(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        // Every click on this view goes to onPraiseClick.
        this.activity.onPraiseClick();
    }
}
