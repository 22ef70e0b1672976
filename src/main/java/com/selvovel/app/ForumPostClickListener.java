/*
 * Opens PubPostActivity for a forum post with a display name, under request code 400, which keeps
 * its result apart from feed posts at 500.
 */
package com.selvovel.app;

import android.content.Intent;
import android.view.View;

class ForumPostClickListener implements View.OnClickListener
{
    final TabChangeListener parent;
    
    ForumPostClickListener(final TabChangeListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.parent.activity, PubPostActivity.class);
        intent.putExtra("datatype", "forum");
        intent.putExtra("datatypename", "留学交流区");
        this.parent.activity.startActivityForResult(intent, 400);
    }
}
