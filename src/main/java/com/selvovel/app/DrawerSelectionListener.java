/*
 * Keeps the drawer toggle's selected state in step with the drawer: selected while the drawer is
 * open or partly open, unselected once it is closed.
 */
package com.selvovel.app;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerSelectionListener implements DrawerLayout.DrawerListener
{
    final MainTabsActiviy activity;
    
    DrawerSelectionListener(final MainTabsActiviy activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDrawerClosed(final View view) {
        this.activity.drawerToggle.setSelected(false);
    }
    
    @Override
    public void onDrawerOpened(final View view) {
        this.activity.drawerToggle.setSelected(true);
    }
    
    @Override
    public void onDrawerSlide(final View view, final float slideOffset) {
        // Any offset above zero counts as open, so 0.1 selects the toggle and exactly 0 clears it.
        if (slideOffset > 0.0f) {
            this.activity.drawerToggle.setSelected(true);
            return;
        }
        this.activity.drawerToggle.setSelected(false);
    }
    
    @Override
    public void onDrawerStateChanged(final int newState) {
    }
}
