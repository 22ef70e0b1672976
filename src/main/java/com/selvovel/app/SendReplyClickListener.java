/*
 * Send button: when isReplyEnabled allows it, the keyboard is hidden and the input text goes to
 * sendReply; otherwise the click does nothing.
 */
package com.selvovel.app;

import android.view.View;

class SendReplyClickListener implements View.OnClickListener
{
    final PostDetailActivity activity;
    
    SendReplyClickListener(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.activity.isReplyEnabled()) {
            this.activity.hideKeyboard();
            this.activity.sendReply(this.activity.replyInput.getText().toString());
        }
    }
}
