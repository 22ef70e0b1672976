/*
 * Retry click handler that calls loadMore again on the owning PullDownView.
 */
package com.lanvelin.app.widget;

import android.view.View;

class PullDownRetryClickListener
  implements View.OnClickListener
{
  final PullDownView owner;

  PullDownRetryClickListener(PullDownView pullDownView)
  {
    this.owner = pullDownView;
  }

  public void onClick(View view)
  {
    this.owner.loadMore();
  }
}
