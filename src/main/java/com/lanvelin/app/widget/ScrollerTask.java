/*
 * Animates the owner PullDownView by a vertical offset. startScroll starts a Scroller and posts
 * this task, and each run moves the view by the distance covered since the previous frame until
 * the scroller finishes.
 */
package com.lanvelin.app.widget;

import android.widget.Scroller;

class ScrollerTask implements Runnable {
  private Scroller scroller;
  private int lastOffset;
  final PullDownView owner;

  public ScrollerTask(PullDownView pullDownView) {
    this.owner = pullDownView;
    this.scroller = new Scroller(this.owner.getContext());
  }

  private void stopScroll() {
    this.owner.removeCallbacks(this);
  }

  public void startScroll(int offset, int duration) {
    int distance;
    // A zero offset becomes -1, so the scroller always has a nonzero distance to cover.
    if (offset == 0) {
      distance = offset - 1;
    } else {
      distance = offset;
    }
    // Removes any earlier pending run, so two animations never step the view at the same time.
    stopScroll();
    this.lastOffset = 0;
    this.scroller.startScroll(0, 0, 0, distance, duration);
    this.owner.post(this);
  }

  public void run() {
    boolean running = this.scroller.computeScrollOffset();
    int currY = this.scroller.getCurrY();
    // Only the change since the last frame is passed on; for example, currY 30 after 18 moves the
    // view by 12.
    int offset = currY - this.lastOffset;
    if (running) {
      this.owner.moveBy(offset, true);
      this.lastOffset = currY;
      this.owner.post(this);
    } else {
      this.owner.removeCallbacks(this);
      // When the scroll finishes, a scrollState of 2 is reset to -1.
      if (this.owner.scrollState == 2)
        this.owner.scrollState = -1;
    }
  }
}
