/*
 * Opens PubPostActivity for a feed post with a display name, under request code 500, which keeps
 * its result apart from forum posts at 400.
 */
package com.selvovel.app;

import android.content.Intent;
import android.view.View;

class FeedPostClickListener implements View.OnClickListener
{
    final TabChangeListener parent;
    
    FeedPostClickListener(final TabChangeListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.parent.activity, PubPostActivity.class);
        intent.putExtra("datatype", "feed");
        intent.putExtra("datatypename", "结交伙伴");
        this.parent.activity.startActivityForResult(intent, 500);
    }
}
