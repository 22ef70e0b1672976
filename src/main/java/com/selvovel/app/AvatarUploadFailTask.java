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
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "更换头像失败", 0).show();
    }
}
