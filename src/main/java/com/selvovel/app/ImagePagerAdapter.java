/*
 * Pager adapter for the image switcher whose pages wrap around: with more than one attachment the
 * count is Integer.MAX_VALUE, and each pager position is reduced modulo the item count. One
 * inflated page view is cached per key in views and reused when the pager asks for that key again.
 * bindView sets up a view holder and listeners on a view's first use, then loads the attachment's
 * URL. The current position is stored on the activity, and setting it also refreshes the
 * activity's download button.
 */
package com.selvovel.app;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvelin.app.model.Attachment;
import com.lanvelin.app.widget.scaleimg.ScaledImageView;
import com.shangliuxue.app.R;

import java.util.ArrayList;
import java.util.List;

class ImagePagerAdapter extends PagerAdapter {

	final ScaledImageSwitcherActivity activity;
	
	Context context;
	/**
	 * Filled in the constructor, so later changes to the caller's list do not reach the adapter.
	 */
	List items = new ArrayList();

	/**
	 * Page views keyed by item index, or, for two or three items, by position modulo twice the
	 * count, so each item then has two cached views.
	 */
	SparseArray views = new SparseArray();

	public ImagePagerAdapter(ScaledImageSwitcherActivity activity, Context context, List list) {
		this.activity = activity;
		this.context = context;
		// Each element is cast to Attachment; any other element type throws ClassCastException.
		for (Attachment attachment : (List<Attachment>) list) {
			this.items.add(attachment);
		}

	}

	private void bindView(View hostView, int index) {
		ImageViewHolder vh = (ImageViewHolder) hostView.getTag();
		Attachment item = ((Attachment) this.items
				.get(toRealPosition(index)));

		// The holder and listeners are created only once per view; later binds only reload the
		// image.
		if (vh == null) {
			ScaledImageView image = (ScaledImageView) hostView
					.findViewById(R.id.image);
			ProgressBar loadProgress = (ProgressBar) hostView
					.findViewById(R.id.loadProgress);
			TextView failtip = (TextView) hostView
					.findViewById(R.id.loadfailtip);
			TextView progressInfoView = (TextView) hostView
					.findViewById(R.id.loadProgressInfo);
			image.setOnStateChangedListener(new ImageStateListener(this, loadProgress, progressInfoView, failtip,index));
			image.setOnClickListener(new RetryClickListener(this));
			vh = new ImageViewHolder(this);
			vh.image = image;
			vh.progressBar = loadProgress;
			vh.failTip = failtip;
			hostView.setTag(vh);
		}
		vh.image.loadImage(item.getUrl());
	}

	public int getCurrentPosition() {
		return this.activity.currentPos;
	}


	public void resetItemZoom(int index) {
		// Does nothing when no view is cached under the reduced key.
		View v = (View) views.get(toRealPosition(index));
		if (v == null) {
			return;
		}
		((ScaledImageView) v.findViewById(R.id.image)).resetZoom();
	}

	/**
	 * The raw index goes to updateDownloadButton, while currentPos stores the reduced one.
	 */
	public void setCurrentPosition(int index) {
		this.activity.updateDownloadButton(index);
		this.activity.currentPos = toRealPosition(index);
	}

	/**
	 * Example: with 5 items, position 12 maps to 2. An empty list maps every position to 0.
	 */
	public int toRealPosition(int index) {
		if (this.items.size() > 0) {
			return index % this.items.size();
		}
		return 0;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		int realPosition = toRealPosition(position);
		// Uses the same key rule as instantiateItem, so the view added for this position is
		// removed. The view stays cached for reuse.
		if (this.items.size() == 2||this.items.size()==3) {
			realPosition = position
					% (this.items.size() * 2);
		}
		container.removeView((View) views.get(realPosition));
	}

	@Override
	public int getCount() {
		// A single item gives a count of 1 with no wrapping, and no items give 0.
		if (this.items.size() > 1) {
			return Integer.MAX_VALUE;
		}
		return this.items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		int realPosition = toRealPosition(position);
		// With two or three items, pages that show the same item within the pager's window need
		// distinct views. With 2 items, positions 1 and 3 both show item 1 but get keys 1 and 3
		// here; a plain modulo would give both key 1.
		if (this.items.size() == 2||this.items.size()==3) {
			realPosition = position
					% (this.items.size() * 2);
			view = (View) views.get(realPosition);
			if (view == null) {
				view = LayoutInflater.from(this.context).inflate(
						R.layout.item_scaled_img, null);
			}
			views.put(realPosition, view);
			// The view key is reduced to the item index for binding: key 3 with 2 items binds item
			// 1.
			realPosition = realPosition % this.items.size();
		} else {
			view = (View) views.get(realPosition);
			if (view == null) {
				view = LayoutInflater.from(this.context).inflate(
						R.layout.item_scaled_img, null);
			}
			views.put(realPosition, view);
		}

		bindView(view, realPosition);

		container.addView(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key object, so an identity check
		// matches them.
		return object == view;
	}
}
