/*
 * Hides the keyboard on any touch of the view it is attached to.
 */
package com.selvovel.app;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener
{
    final PostDetailActivity activity;
    
    HideKeyboardTouchListener(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.activity.hideKeyboard();
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }
}
