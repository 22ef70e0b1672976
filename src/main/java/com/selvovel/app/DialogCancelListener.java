/*
 * Cancelling the upload progress dialog, for example with the back key, cancels the activity's
 * pending uploadRequest.
 */
package com.selvovel.app;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
    final MainTabsActiviy activity;
    
    DialogCancelListener(final MainTabsActiviy activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        this.activity.uploadRequest.cancel();
    }
}
