package com.lanvelin.app.widget;

import android.view.View;

class PullDownRetryClickListener
  implements View.OnClickListener
{
  final PullDownView owner;

  PullDownRetryClickListener(PullDownView paramPullDownView)
  {
    this.owner = paramPullDownView;
  }

  /**
   * Retry loads the next page, like the footer tap.
   */
  public void onClick(View paramView)
  {
    this.owner.loadMore();
  }
}
