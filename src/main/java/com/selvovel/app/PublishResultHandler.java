package com.selvovel.app;

import android.app.Activity;
import android.widget.Toast;

class PublishResultHandler implements ResultCallback
{
    final PubPostActivity activity;
    
    PublishResultHandler(final PubPostActivity activity) {
        this.activity = activity;
    }
    
    public void handlePublishResult(final Boolean success, final int action, final int tag) {
        // Loading is dismissed on both outcomes.
        this.activity.dismissLoading();
        // On success, RESULT_OK goes back to the caller before finishing. On failure the
        // screen stays open for another attempt.
        if (success) {
            Toast.makeText(this.activity, "发布成功", Toast.LENGTH_SHORT).show();
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            return;
        }
        Toast.makeText(this.activity, "发布失败", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onResult(final Object result, final int action, final int tag) {
        this.handlePublishResult((Boolean)result, action, tag);
    }
}
