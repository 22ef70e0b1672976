/*
 * Shows a page image's load state in that page's widgets. State 0 shows the progress bar and a 0%
 * label. Any other state hides both; state 1 then hides the fail tip, while -1 shows it with a
 * tap-to-retry hint. Progress callbacks show text from the activity's formatProgress, and a
 * finished load refreshes the download button for this page's item.
 */
package com.selvovel.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvelin.app.widget.scaleimg.OnStateChangedListener;

class ImageStateListener implements OnStateChangedListener {

	final ImagePagerAdapter pagerAdapter;
	
	ImageStateListener(ImagePagerAdapter pagerAdapter, ProgressBar progressBar, TextView progressInfo, TextView failTip, int index){
		this.pagerAdapter = pagerAdapter;
		
		this.progressBar = progressBar;
		this.progressInfo = progressInfo;
		this.failTip = failTip;
		// index is the item index given when the view was first bound; onLoaded reduces it again
		// with toRealPosition before using it.
		this.position = index;
	}

	private final ProgressBar progressBar; 
	private final TextView progressInfo;
	private final TextView failTip;
	private final int position;
    
	
	@Override
	public void onLoaded() {
		pagerAdapter.activity.updateDownloadButton(
				pagerAdapter.toRealPosition(
		position));
	}

	@Override
	public void onStateChanged(int stateCode) {
		if (stateCode == 0) {
			this.progressBar.setVisibility(View.VISIBLE);
			this.progressInfo.setVisibility(View.VISIBLE);
			this.progressInfo.setText("0%");
		} else {
			this.progressBar.setVisibility(View.GONE);
			this.progressInfo.setText("");
			this.progressInfo.setVisibility(View.GONE);
			// States other than 0, 1 and -1 hide the progress widgets but leave the fail tip
			// unchanged.
			if (stateCode == 1) {
				this.failTip.setVisibility(View.GONE);
			} else if (stateCode == -1) {
				this.failTip.setVisibility(View.VISIBLE);
				this.failTip.setText("下载失败，点击屏幕可重新下载。");
			}
		}
	}

	@Override
	public void onProgress(long completed, long total) {
		// Made visible on each update, because any non-zero state leaves the label hidden.
		this.progressInfo.setVisibility(View.VISIBLE);
		this.progressInfo.setText(ScaledImageSwitcherActivity.formatProgress(completed, total));
	}

}
