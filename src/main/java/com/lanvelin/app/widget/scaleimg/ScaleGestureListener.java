/*
 * Turns gesture detector callbacks into calls on one ScaledImageView: a scale step zooms about the
 * pinch focus, a scroll pans, and a confirmed single tap clicks. One instance serves both the
 * scale detector and the plain gesture detector, and both reach the same owner.
 */
package com.lanvelin.app.widget.scaleimg;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch zooms, drag pans and a single tap clicks the view.
 */
class ScaleGestureListener extends GestureDetector.SimpleOnGestureListener implements
		ScaleGestureDetector.OnScaleGestureListener {
	final ScaledImageView owner;

	ScaleGestureListener(ScaledImageView view) {
		owner = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		owner.zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector go on to send onScale for the rest of this pinch.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Scroll distances are the old position minus the new one, so they are negated to move the
		// image with the finger.
		owner.panBy(-distanceX, -distanceY);
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return owner.performClick();
	}
}
