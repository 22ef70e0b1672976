/*
 * Posted by LikeRequestCallback when the like request times out; it shows a timeout toast and
 * recovers the same way as LikeFailTask.
 */
package com.selvovel.app;

import android.widget.Toast;

class LikeTimeoutTask implements Runnable
{
    final LikeRequestCallback parent;
    
    LikeTimeoutTask(final LikeRequestCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        Toast.makeText(this.parent.activity, "赞请求超时", Toast.LENGTH_SHORT).show();
        // Re-enabling the button allows another try.
        this.parent.activity.praiseContainer.setEnabled(true);
    }
}
