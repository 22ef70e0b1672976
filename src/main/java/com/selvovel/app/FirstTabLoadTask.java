/*
 * Delayed task from CategoryListCallback that makes the pager's first page view load its data.
 */
package com.selvovel.app;

class FirstTabLoadTask implements Runnable
{
    final CategoryListCallback parent;
    
    FirstTabLoadTask(final CategoryListCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        this.parent.activity.pagerAdapter.getPageView(0).loadData();
    }
}
