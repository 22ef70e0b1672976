/*
 * Confirm button of the discard dialog: it closes the dialog, calls cancelLoad, deletes the camera
 * capture file if one exists, then finishes the publish screen.
 */
package com.selvovel.app;

import android.content.DialogInterface;

class DiscardDialogClickListener implements DialogInterface.OnClickListener
{
    final PubPostActivity activity;
    
    DiscardDialogClickListener(final PubPostActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
        this.activity.cancelLoad();
        if (this.activity.captureFile != null && this.activity.captureFile.exists()) {
            this.activity.captureFile.delete();
        }
        this.activity.finish();
    }
}
