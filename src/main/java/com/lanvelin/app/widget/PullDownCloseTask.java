/*
 * A Runnable that finishRefresh posts with the close delay; it calls the view's closeHeader.
 */
package com.lanvelin.app.widget;

/**
 * Hides the header of a finished refresh.
 */
class PullDownCloseTask implements Runnable {
	final PullDownView owner;

	PullDownCloseTask(PullDownView pullDownView) {
		owner = pullDownView;
	}

	@Override
	public void run() {
		owner.closeHeader();
	}
}
