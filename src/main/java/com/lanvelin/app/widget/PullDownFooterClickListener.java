package com.lanvelin.app.widget;

import android.view.View;

class PullDownFooterClickListener
  implements View.OnClickListener
{
  final PullDownView owner;

  PullDownFooterClickListener(PullDownView paramPullDownView)
  {
    this.owner = paramPullDownView;
  }

  /**
   * A footer tap loads the next page directly, without checking hasMore.
   */
  public void onClick(View paramView)
  {
    this.owner.loadMore();
  }
}
