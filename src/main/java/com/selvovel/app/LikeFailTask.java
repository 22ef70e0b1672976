/*
 * Posted by LikeRequestCallback when the like request fails; it shows an error toast and runs on
 * the praise container's UI thread.
 */
package com.selvovel.app;

import android.widget.Toast;

class LikeFailTask implements Runnable
{
    final LikeRequestCallback parent;
    
    LikeFailTask(final LikeRequestCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        Toast.makeText(this.parent.activity, "赞请求失败", Toast.LENGTH_SHORT).show();
        // Re-enabling the button allows another try.
        this.parent.activity.praiseContainer.setEnabled(true);
    }
}
