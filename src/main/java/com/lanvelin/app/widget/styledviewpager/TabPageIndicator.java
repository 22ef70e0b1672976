/*
 * Shows a horizontally scrolling row of tabs built from a ViewPager adapter's page titles and
 * keeps the row in step with the pager. setViewPager must be called first, because refresh,
 * onClick and the page callbacks all use the pager. The indicator takes the pager's single
 * page-listener slot and passes each event on to the listener given to setOnPageChangeListener.
 * Selecting a page marks its tab and scrolls the strip so the tab is centred.
 */
package com.lanvelin.app.widget.styledviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A strip of tabs, one per page title of the pager's adapter. A tap on a tab selects its page, and
 * the tab of the current page shows selected.
 */
public class TabPageIndicator extends HorizontalScrollView implements TabPageChangeListener,
		View.OnClickListener {
	/**
	 * The widest a tab may be; -1 for no limit. TabView reads it.
	 */
	int									maxTabWidth	= -1;
	private LinearLayout				tabLayout;
	private ViewPager					viewPager;
	private ViewPager.OnPageChangeListener	pageListener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// This replaces any page listener already on the pager, so other listeners must register
		// through setOnPageChangeListener.
		pager.setOnPageChangeListener(this);
		refresh();
	}

	/**
	 * Receives the pager's events, which the indicator forwards.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageListener = listener;
	}

	/**
	 * Builds the tabs again from the adapter's page titles.
	 */
	public void refresh() {
		// Old tabs are removed first so that a repeated call does not duplicate them.
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TabView tab = new TabView(this, getContext());
			// The index lets onClick map a tapped tab back to its page.
			tab.tabIndex = i;
			tab.setText(adapter.getPageTitle(i));
			tab.setOnClickListener(this);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		selectTab(viewPager.getCurrentItem());
		requestLayout();
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View tab = tabLayout.getChildAt(i);
			tab.setSelected(i == index);
			if (i == index) {
				// This scrolls the tab's centre to the strip's centre. Example: with the tab's
				// left edge at 600, a strip 400 wide and a tab 100 wide, scrollX is 600 - 150 =
				// 450.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean exact = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
		// The tab row stretches to fill the viewport only when the width is exact.
		setFillViewport(exact);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The cap is set before super.onMeasure so that tabs measured in this pass read it.
		// Example: with an exact width of 1000, three tabs are capped at 400 each and two tabs at
		// 500. One tab, or a width that is not exact, leaves no cap.
		if (!exact || tabLayout.getChildCount() < 2) {
			maxTabWidth = -1;
		} else {
			maxTabWidth = tabLayout.getChildCount() > 2 ? (int) (width * 0.4f) : width / 2;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onClick(View v) {
		viewPager.setCurrentItem(((TabView) v).getTabIndex());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// The tab is marked before the forwarded listener runs.
		selectTab(position);
		pageListener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		pageListener.onPageScrollStateChanged(state);
	}
}
