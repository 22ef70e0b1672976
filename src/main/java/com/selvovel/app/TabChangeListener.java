/*
 * Updates the main screen's title bar when the tab changes. Tab ids are numeric strings. Tabs 0
 * and 1 only set the title. Tabs 2 and 3 also label the right-hand span and give it a listener
 * that opens the forum or feed publish screen. Unknown ids change nothing.
 */
package com.selvovel.app;

import android.view.View;
import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener
{
    final MainTabsActiviy activity;
    
    TabChangeListener(final MainTabsActiviy activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTabChanged(final String tabId) {
        // Integer.valueOf throws NumberFormatException if a tab id is not numeric.
        switch (Integer.valueOf(tabId)) {
            default: {
                break;
            }
            case 0: {
                this.activity.titleText.setText("留学资讯");
                // Only tabs 2 and 3 show the right-hand post button.
                this.activity.rightOperationSpan.setVisibility(View.GONE);
                break;
            }
            case 1: {
                this.activity.titleText.setText("留学数据库");
                this.activity.rightOperationSpan.setVisibility(View.GONE);
                break;
            }
            case 2: {
                this.activity.titleText.setText("留学交流区");
                this.activity.rightOperationSpan.setVisibility(View.VISIBLE);
                this.activity.opText.setText("发帖");
                // Each switch sets a new listener in place of the old one, so the span always
                // opens the publish screen for the tab now shown.
                this.activity.rightOperationSpan.setOnClickListener(new ForumPostClickListener(this));
                break;
            }
            case 3: {
                this.activity.titleText.setText("结交伙伴");
                this.activity.rightOperationSpan.setVisibility(View.VISIBLE);
                this.activity.opText.setText("发帖");
                this.activity.rightOperationSpan.setOnClickListener(new FeedPostClickListener(this));
                break;
            }
        }
    }
}
