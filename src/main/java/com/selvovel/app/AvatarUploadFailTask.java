/*
 * Runnable that shows a short failure toast about the avatar change on the main tabs activity.
 */
package com.selvovel.app;

import android.widget.Toast;

class AvatarUploadFailTask implements Runnable
{
    final MainTabsActiviy activity;
    
    AvatarUploadFailTask(final MainTabsActiviy activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Toast.makeText(this.activity, "更换头像失败", Toast.LENGTH_SHORT).show();
    }
}
