/*
 * Checks that TabPageIndicator, bound to a ViewPager from the same layout, builds one tab per
 * adapter page titled by getPageTitle and marks the current tab selected. It also checks that a
 * tab click moves the pager and reaches the listener set on the indicator, not on the pager.
 */
package com.lanvelin.app.widget.styledviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shangliuxue.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorTest {

	/**
	 * A three-page adapter where each page is a bare TextView added to the container;
	 * isViewFromObject works because instantiateItem returns that same view as the page key.
	 */
	static class Pages extends PagerAdapter {
		final String[] titles = { "热点", "留学", "签证" };
		public int getCount() { return titles.length; }
		public CharSequence getPageTitle(int i) { return titles[i]; }
		public boolean isViewFromObject(View v, Object o) { return v == o; }
		public Object instantiateItem(ViewGroup c, int i) {
			TextView v = new TextView(c.getContext());
			c.addView(v);
			return v;
		}
		public void destroyItem(ViewGroup c, int i, Object o) { c.removeView((View) o); }
	}

	@Test
	public void tabTapSelectsItsPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.layout_informain);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		TabPageIndicator indicator = (TabPageIndicator) activity.findViewById(R.id.indicator);
		pager.setAdapter(new Pages());
		indicator.setViewPager(pager);
		// One-element array so the anonymous listener can record the last selected position; -1
		// means no callback arrived.
		final int[] selected = { -1 };
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) { selected[0] = position; }
		});
		// Runs whatever setAdapter and setViewPager posted to the paused main looper before the
		// tab strip is read.
		shadowOf(Looper.getMainLooper()).idle();

		// The tab row is expected as the indicator's first child, with one child per page in
		// adapter order, so index 2 holds the third title.
		ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("签证", ((TextView) tabs.getChildAt(2)).getText().toString());
		assertTrue(tabs.getChildAt(0).isSelected());

		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, selected[0]);
		assertTrue(tabs.getChildAt(2).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
	}
}
