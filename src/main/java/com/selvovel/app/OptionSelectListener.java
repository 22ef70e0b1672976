/*
 * Maps the image source choice to an action: index 0 opens the gallery picker, index 1 takes a
 * photo, and any other index is ignored.
 */
package com.selvovel.app;

import com.lanvelin.app.widget.ItemChoiceListener;

class OptionSelectListener implements ItemChoiceListener
{
    final MainTabsActiviy activity;
    
    OptionSelectListener(final MainTabsActiviy activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemChoice(final int which) {
        if (which == 0) {
            this.activity.pickImageFromGallery();
            return;
        }
        if (which == 1) {
            this.activity.takePhoto();
        }
    }
}
