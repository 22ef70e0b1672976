/*
 * Opens the full-screen image viewer for the post's single image: the URL goes into the
 * ImageHolder singleton as a one-item list and the viewer starts at position 0.
 */
package com.selvovel.app;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ImageClickListener implements View.OnClickListener
{
    final PostDetailActivity activity;
    
    ImageClickListener(final PostDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.activity, ScaledImageSwitcherActivity.class);
        final List<String> images = new ArrayList<String>();
        images.add(this.activity.postInfo.getImgUrl());
        intent.putExtra("pos", 0);
        // The list goes through ImageHolder, not the intent; only the position is an extra.
        ImageHolder.getInstance().setImages(images);
        this.activity.startActivity(intent);
    }
}
