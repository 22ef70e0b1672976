/*
 * Applies a category group result to InfoMainActivity. Loaded entries replace the shared
 * categories list, which is cached through InfoNewsService. The pager adapter and indicator then
 * refresh, the pager returns to the first page and a delayed FirstTabLoadTask loads that page. An
 * empty list shows a message instead, and every path ends by dismissing loading.
 */
package com.selvovel.app;

import com.lanvelin.app.model.EntryGroup;
import com.lanvelin.app.service.InfoNewsService;

class CategoryListCallback implements ResultCallback
{
    final InfoMainActivity activity;
    
    CategoryListCallback(final InfoMainActivity activity) {
        this.activity = activity;
    }
    
    public void handleCategoryResult(final EntryGroup group, final int action, final int tag) {
        // A group that is not loaded shows a message and stops. The category list and pager stay
        // as they were.
        if (!group.isLoaded()) {
            this.activity.bindViews("\u89e3\u6790\u6570\u636e\u5931\u8d25\uff0c\u70b9\u51fb\u5237\u65b0\u3002");
            this.activity.dismissLoading();
            return;
        }
        // Clearing before addAll replaces the earlier categories instead of appending to them.
        this.activity.categories.clear();
        this.activity.categories.addAll(group.getEntries());
        this.activity.showContent();
        if (this.activity.categories.isEmpty()) {
            this.activity.bindViews("\u5206\u7c7b\u5217\u8868\u4e3a\u7a7a\uff0c\u70b9\u51fb\u5237\u65b0\u3002");
            this.activity.dismissLoading();
            return;
        }
        InfoNewsService.getInstance(this.activity).cacheCategories(this.activity.categories);
        this.activity.pagerAdapter.notifyDataSetChanged();
        this.activity.indicator.refresh();
        this.activity.pager.setCurrentItem(0);
        if (!this.activity.categories.isEmpty()) {
            // Give the pager time to lay out before loading the first tab
            this.activity.pager.postDelayed(new FirstTabLoadTask(this), 200L);
        }
        this.activity.dismissLoading();
    }
    
    @Override
    public void onResult(final Object result, final int action, final int tag) {
        // The result is cast to EntryGroup; action and tag are passed on but not read.
        this.handleCategoryResult((EntryGroup)result, action, tag);
    }
}
