/*
 * Turns touches on a view into a click: a press that stays within 10 px of where it went down and
 * lifts in under 800 ms runs the given Runnable. Down records time and position, while move or
 * cancel clears the pressed flag that up checks.
 */
package com.lanvelin.app.widget;

import android.view.MotionEvent;
import android.view.View;

public class ClickTouchListener implements View.OnTouchListener {

	boolean	pressed		= false;
	long downTime=0;
	float downX=0;
	float downY=0;
	Runnable clickAction;



	public ClickTouchListener(Runnable action) {
		clickAction = action;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			downTime = System.currentTimeMillis();
			downX=event.getX();
			downY=event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (pressed) {
				pressed = false;
				// Example: down at 1000 ms and up at 1700 ms gives 700, which is under 800, so the
				// action runs if one was given.
				if (System.currentTimeMillis() - downTime < 800
						&& clickAction != null) {
					clickAction.run();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			//用户滑动时取消click事件
			if(Math.abs(event.getX()-downX)>10 || Math.abs(event.getY()-downY)>10)
			{
				pressed=false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
