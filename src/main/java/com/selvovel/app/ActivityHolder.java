package com.selvovel.app;

import android.app.Activity;

public class ActivityHolder
{
    Activity activity;
    int state;
    
    public ActivityHolder(final Activity activity) {
        // The state stays at -1 until setState is called.
        this.state = -1;
        this.activity = activity;
    }
    
    public void setState(final int state) {
        this.state = state;
    }
}
