/*
 * Footer click handler that asks the owning PullDownView to load the next page.
 */
package com.lanvelin.app.widget;

import android.view.View;

class PullDownFooterClickListener
  implements View.OnClickListener
{
  final PullDownView owner;

  PullDownFooterClickListener(PullDownView pullDownView)
  {
    this.owner = pullDownView;
  }

  public void onClick(View view)
  {
    this.owner.loadMore();
  }
}
