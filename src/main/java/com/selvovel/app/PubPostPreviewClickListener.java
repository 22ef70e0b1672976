/*
 * Opens the first selected file in HandleImgActivity with request code 400 for its result, so at
 * least one file must be selected.
 */
package com.selvovel.app;

import android.content.Intent;
import android.view.View;

class PubPostPreviewClickListener
  implements View.OnClickListener
{
  final PubPostActivity activity;

  PubPostPreviewClickListener(PubPostActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent(this.activity, HandleImgActivity.class);
    intent.putExtra("filepath", this.activity.selectedFiles.get(0).getAbsolutePath());
    this.activity.startActivityForResult(intent, 400);
  }
}
