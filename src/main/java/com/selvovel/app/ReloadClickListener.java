/*
 * Retry click on the category screen: loadCategories runs only when there is no current request or
 * it is no longer running.
 */
package com.selvovel.app;

import android.view.View;

class ReloadClickListener implements View.OnClickListener
{
    final InfoMainActivity activity;
    
    ReloadClickListener(final InfoMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.activity.getCurrentRequest() == null || !this.activity.getCurrentRequest().isRunning()) {
            this.activity.loadCategories();
        }
    }
}
