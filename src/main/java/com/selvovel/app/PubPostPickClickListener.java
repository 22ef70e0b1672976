/*
 * Opens a two-item list dialog of image sources whose order, gallery then camera, matches the
 * choices 0 and 1 handled by PubPostPickChoiceListener.
 */
package com.selvovel.app;

import android.view.View;

import com.lanvelin.app.widget.DialogFactory;

class PubPostPickClickListener
  implements View.OnClickListener
{
  final PubPostActivity activity;

  PubPostPickClickListener(PubPostActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    DialogFactory.createListDialog(this.activity, "请选择", new String[] { "本地图片", "拍照" }, new PubPostPickChoiceListener(this)).show();
  }
}
