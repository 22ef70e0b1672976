package com.selvovel.app;

import android.app.Activity;

public class ActivityHolder
{
    Activity activity;
    int index;
    
    public ActivityHolder(final Activity activity) {
        // The index stays at -1 until setIndex is called.
        this.index = -1;
        this.activity = activity;
    }
    
    public void setIndex(final int index) {
        this.index = index;
    }
}
