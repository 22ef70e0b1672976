/*
 * Back button handler for the publish screen: it finishes the activity only when confirmDiscard
 * returns false, and a true result leaves the screen open here.
 */
package com.selvovel.app;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final PubPostActivity activity;
    
    BackClickListener(final PubPostActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        if (!this.activity.confirmDiscard()) {
            this.activity.finish();
        }
    }
}
