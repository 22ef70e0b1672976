/*
 * Adds pull-to-refresh and load-more to a ListView child. A header inflated above the list is
 * hidden by a negative top margin of its own height, and a footer is added to the list.
 * dispatchTouchEvent sees every gesture first: a downward drag past the touch slop, with the list
 * at its top, cancels the list's gesture and moves the header at half the finger's speed. On
 * release the header springs to headerHeight and onRefresh is called, or it springs back to
 * hidden. setRefreshListener must be called before any refresh or load.
 */
package com.lanvelin.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.shangliuxue.app.R;

/**
 * Wraps the ListView declared inside it in XML. Pulling the list down past the header's height
 * starts a refresh; reaching the end, or tapping the footer, while more pages remain loads the next
 * one.
 */
public class PullDownView extends LinearLayout {
	boolean							autoLoadMore	= true;
	boolean							atBottom;
	boolean							hasMore;
	boolean							longPressFired;
	/**
	 * -1 idle, 1 the user drags the header, 2 ScrollerTask animates it.
	 */
	int								scrollState		= -1;
	ListView						listView;
	Runnable						longPressRunnable	= new LongPressTask(this);
	/**
	 * A copy of the ACTION_DOWN event; the slop tests measure from its y.
	 */
	MotionEvent						lastEvent;
	AbsListView.OnScrollListener	externalScrollListener;

	private Runnable				longPressCheck	= new LongPressCheckTask(this);
	private Runnable				closeTask		= new PullDownCloseTask(this);
	private ScrollerTask			scroller;
	private PullDownListener		refreshListener;
	private View					headerView;
	private View					headerProgress;
	private TextView				headerTip;
	private View					footerView;
	private View					footerProgress;
	private TextView				footerTip;
	/**
	 * Both the hidden margin and the pull distance that arms a refresh.
	 */
	private int						headerHeight;
	/**
	 * How far the header shows, from 0 when hidden; it can exceed headerHeight during a drag.
	 */
	private int						headerOffset;
	private float					lastY;
	private int						touchSlop;
	/**
	 * True from showLoading until finishRefresh; while it is set, a drag doesn't start a pull and
	 * the tip keeps the loading text.
	 */
	private boolean					refreshing;
	private long					closeDelay;
	private String					pullTip			= "下拉刷新";
	private String					releaseTip		= "松开刷新";
	private String					loadingTip		= "正在刷新...";

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The platform's scaled distance a finger must move before a move counts as a drag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = getResources().getDimensionPixelSize(R.dimen.pull_header_height);
		scroller = new ScrollerTask(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The XML must declare a ListView child; if there are several, the last one is used.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ListView) {
				listView = (ListView) getChildAt(i);
			}
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		headerView = inflater.inflate(R.layout.pull_down_header, this, false);
		headerProgress = headerView.findViewById(R.id.pull_header_progress);
		headerTip = (TextView) headerView.findViewById(R.id.pull_header_tip);
		headerTip.setText(pullTip);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// The negative margin puts the header just above the view's top; moveBy later shrinks the
		// margin to reveal it.
		params.topMargin = -headerHeight;
		addView(headerView, 0, params);

		View footer = inflater.inflate(R.layout.pull_down_footer, listView, false);
		footerView = footer.findViewById(R.id.pull_footer);
		footerProgress = footer.findViewById(R.id.pull_footer_progress);
		footerTip = (TextView) footer.findViewById(R.id.pull_footer_tip);
		footerView.setOnClickListener(new PullDownFooterClickListener(this));
		// With false, the footer row can't be selected as a list item; taps on it reach its own
		// click listener.
		listView.addFooterView(footer, null, false);
		// A scroll listener set on the list later would replace this one.
		listView.setOnScrollListener(new PullDownScrollListener(this));
	}

	public void setRefreshListener(PullDownListener listener) {
		refreshListener = listener;
	}

	public void setTips(String pull, String release, String loading) {
		pullTip = pull;
		releaseTip = release;
		loadingTip = loading;
		// Needs onFinishInflate to have run, since headerTip is created there; during a refresh
		// the loading text is shown.
		headerTip.setText(refreshing ? loadingTip : pullTip);
	}

	/**
	 * Milliseconds the header stays after finishRefresh.
	 */
	public void setCloseDelay(long delay) {
		closeDelay = delay;
	}

	/**
	 * Shows the header loading and calls onRefresh.
	 */
	public void startRefresh() {
		showLoading();
		// Example: with headerHeight 60 and the header hidden, this moves it by 60, so it shows
		// fully.
		moveBy(headerHeight - headerOffset, true);
		refreshListener.onRefresh();
	}

	public void finishRefresh() {
		refreshing = false;
		// refreshing is cleared first, so new pulls are allowed while the header waits closeDelay
		// ms (0 unless set) for closeTask.
		postDelayed(closeTask, closeDelay);
	}

	public void finishLoadMore() {
		footerProgress.setVisibility(View.GONE);
		footerTip.setText("查看更多");
	}

	/**
	 * The footer, and loading at the end of the list, are offered only while more is true.
	 */
	public void setMore(boolean more) {
		hasMore = more;
		footerView.setVisibility(more ? View.VISIBLE : View.GONE);
	}

	public void scrollToBottom() {
		// getCount includes the footer added in onFinishInflate, so this selects the footer row.
		listView.setSelection(listView.getCount() - 1);
	}

	void loadMore() {
		// Shows the footer's progress and calls onLoadMore; finishLoadMore puts the footer back.
		footerProgress.setVisibility(View.VISIBLE);
		footerTip.setText("正在加载...");
		refreshListener.onLoadMore();
	}

	/**
	 * Moves the header by dy pixels (never above hidden). A drag also switches the tip between
	 * pull and release.
	 */
	void moveBy(int dy, boolean animated) {
		// Example: offset 20 with dy -30 gives max(0, -10) = 0, the hidden position.
		headerOffset = Math.max(0, headerOffset + dy);
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// The top margin runs from -headerHeight when hidden to 0 when fully shown, and above 0
		// during a longer drag.
		params.topMargin = headerOffset - headerHeight;
		headerView.setLayoutParams(params);
		if (!animated && !refreshing) {
			headerTip.setText(headerOffset >= headerHeight ? releaseTip : pullTip);
		}
	}

	/**
	 * Hides the header at once; run by PullDownCloseTask.
	 */
	void closeHeader() {
		// Removing the scroller first stops a running spring from moving the header again after it
		// closes.
		removeCallbacks(scroller);
		scrollState = -1;
		headerProgress.setVisibility(View.GONE);
		// Moving by -headerOffset lands exactly at 0; after finishRefresh refreshing is false, so
		// a non-animated move puts the pull text back.
		moveBy(-headerOffset, false);
	}

	/**
	 * Lets a class in this package send an event straight to the children, skipping this view's
	 * own touch handling.
	 */
	static void dispatchLongPress(PullDownView view, MotionEvent event) {
		view.dispatchToChildren(event);
	}

	private boolean dispatchToChildren(MotionEvent event) {
		// Calls LinearLayout's dispatch, bypassing the override below.
		return super.dispatchTouchEvent(event);
	}

	private void showLoading() {
		refreshing = true;
		headerProgress.setVisibility(View.VISIBLE);
		headerTip.setText(loadingTip);
	}

	private void springTo(int offset) {
		scrollState = 2;
		// The scroller gets the remaining distance: from offset 90 to target 60 it moves -30 over
		// 300 ms.
		scroller.startScroll(offset - headerOffset, 300);
	}

	private boolean isListAtTop() {
		// An empty list counts as at the top; otherwise the first row must be showing and not
		// scrolled above the top padding.
		return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	/**
	 * Cancels both the pending check and a queued LongPressTask run.
	 */
	private void removeLongPress() {
		removeCallbacks(longPressCheck);
		removeCallbacks(longPressRunnable);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// The event is copied with obtain, because the system reuses the original after
			// dispatch.
			lastEvent = MotionEvent.obtain(event);
			lastY = event.getY();
			longPressFired = false;
			// The list's own long press comes first; LongPressTask then cancels the gesture.
			postDelayed(longPressCheck, ViewConfiguration.getTapTimeout()
					+ ViewConfiguration.getLongPressTimeout());
		} else if (longPressFired) {
			// After a long press the rest of the gesture is dropped.
			return true;
		} else if (action == MotionEvent.ACTION_MOVE) {
			// dy is the step since the previous event and moves the header; the slop tests use the
			// total distance since ACTION_DOWN.
			float dy = event.getY() - lastY;
			lastY = event.getY();
			// Moving past the slop in either direction rules out a long press, so its pending
			// tasks are cancelled.
			if (Math.abs(event.getY() - lastEvent.getY()) > touchSlop) {
				removeLongPress();
			}
			// Only a downward drag past the slop starts a pull: once per gesture, never during a
			// refresh, and only when the list can't scroll further up.
			if (scrollState != 1 && !refreshing && event.getY() - lastEvent.getY() > touchSlop
					&& isListAtTop()) {
				// The drag becomes a pull: the list gets a cancel and no more events.
				scrollState = 1;
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			if (scrollState == 1) {
				// The header moves half the finger's distance: a 40 px step adds 20 px, so arming
				// a refresh takes a drag of about twice headerHeight.
				moveBy((int) (dy / 2), false);
				// Returning true keeps the move from the list, which has already had its cancel.
				return true;
			}
		} else {
			// Any other action, such as ACTION_UP or ACTION_CANCEL, ends the gesture.
			removeLongPress();
			if (scrollState == 1) {
				// Released at or past headerHeight, the header springs to exactly headerHeight and
				// shows loading while onRefresh runs; short of it, the header springs back to
				// hidden.
				if (headerOffset >= headerHeight) {
					showLoading();
					springTo(headerHeight);
					refreshListener.onRefresh();
				} else {
					springTo(0);
				}
				// The release is consumed, so the list, already cancelled, never sees it.
				return true;
			}
		}
		// Every event that doesn't become part of a pull goes to the children as usual.
		return super.dispatchTouchEvent(event);
	}
}
