/*
 * Robolectric tests of the app's pull list and dialog widgets on a bare activity. Calls records
 * every pull, load-more and item-choice callback as a string, so each test compares the whole call
 * list. inflateInfoList sets up the info list layout with that recorder and runs the main looper
 * so that pending work is done. pull feeds a down, some moves and an up at a fixed x, and
 * headerTop reads the header's top margin, whose change the first test checks.
 */
package com.lanvelin.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.shangliuxue.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	static class Calls implements PullDownListener, ItemChoiceListener {
		List<String> calls = new ArrayList<String>();
		public void onRefresh() { calls.add("refresh"); }
		public void onLoadMore() { calls.add("more"); }
		public void onItemChoice(int index) { calls.add("item " + index); }
	}

	/**
	 * JUnit builds one instance per test method, so each test gets a fresh activity and recorder.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Calls calls = new Calls();

	private PullDownView inflateInfoList() {
		activity.setContentView(R.layout.layout_inforlist);
		PullDownView view = (PullDownView) activity.findViewById(R.id.content);
		view.setRefreshListener(calls);
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	private void pull(PullDownView view, int... ys) {
		long t = SystemClock.uptimeMillis();
		// All the events share one time stamp, and only y changes between moves.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 0, 0));
		for (int y : ys) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		// The up is sent at the last move's y, so ys must not be empty.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
	}

	private int headerTop(PullDownView view) {
		return ((ViewGroup.MarginLayoutParams) view.getChildAt(0).getLayoutParams()).topMargin;
	}

	@Test
	public void pullPastThresholdRefreshesAndFinishingHidesHeader() {
		PullDownView view = inflateInfoList();
		int hidden = headerTop(view);
		// A negative top margin means the header starts above the view.
		assertTrue(hidden < 0);

		// A pull that ends at 60 stays under the refresh threshold and calls nothing. The pull
		// that ends at 500 passes the threshold and calls onRefresh once.
		pull(view, 20, 60);
		assertTrue(calls.calls.isEmpty());

		pull(view, 20, 100, 300, 500);
		assertEquals("[refresh]", calls.calls.toString());

		view.finishRefresh();
		// The looper is run so that any queued work from finishRefresh ends before the margin is
		// compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(hidden, headerTop(view));
	}

	@Test
	public void loadMoreOfferedOnlyWhileMore() {
		PullDownView view = inflateInfoList();
		View footer = view.findViewById(R.id.pull_footer);
		// The footer stays hidden until setMore(true), and a click on it calls onLoadMore.
		assertEquals(View.GONE, footer.getVisibility());

		view.setMore(true);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		assertEquals("[more]", calls.calls.toString());

		view.finishLoadMore();
		view.setMore(false);
		assertEquals(View.GONE, footer.getVisibility());
	}

	@Test
	public void dialogItemTapReachesListenerWithIndex() {
		Dialog list = DialogFactory.createListDialog(activity, "请选择", new String[] { "本地图片", "拍照" }, calls);
		list.show();
		// findList walks the dialog's view tree to reach its ListView.
		ListView items = (ListView) findList(list.getWindow().getDecorView());
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping item 1 must report index 1 and dismiss the dialog.
		items.performItemClick(items.getChildAt(1), 1, 1);
		assertFalse(list.isShowing());

		ChoiceDialog choice = new ChoiceDialog(activity, new String[] { "全部", "北京", "上海" }, calls);
		// Only the first argument's effect is asserted: row 2 shows as checked.
		choice.showChoice(2, 48);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, choice.listView.getCheckedItemPosition());
		choice.listView.performItemClick(choice.listView.getChildAt(0), 0, 0);
		assertFalse(choice.isShowing());
		// Both dialogs feed the same recorder, so the list holds the list dialog's choice followed
		// by the choice dialog's.
		assertEquals("[item 1, item 0]", calls.calls.toString());
	}

	@Test
	public void failedImageOfAnEarlierUrlLeavesTheReusedRowAlone() {
		InfoItemView row = new InfoItemView(activity);
		Drawable current = new ColorDrawable(Color.RED);
		// The tag holds the URL the row currently shows.
		row.logo.setTag("http://img.example/new.png");
		row.logo.setImageDrawable(current);
		// A null result for an older URL must leave the row's image untouched, because the row now
		// belongs to a different URL.
		new InfoImageLoadListener(row).imageLoadOver(null, "http://img.example/old.png");
		assertSame(current, row.logo.getDrawable());
		// The same null result for the tagged URL does replace the drawable.
		new InfoImageLoadListener(row).imageLoadOver(null, "http://img.example/new.png");
		assertNotSame(current, row.logo.getDrawable());
	}

	/**
	 * A depth-first search that returns the first ListView found under v, or null when there is
	 * none.
	 */
	private static View findList(View v) {
		if (v instanceof ListView) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findList(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
