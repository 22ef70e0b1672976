/*
 * Displays one drawable through its own Matrix: the drawable is first fitted and centred, then
 * zoomed and panned by ScaleGestureListener through zoomBy and panBy. Every change ends in panBy,
 * which clamps the translation. fitScale, set by resetZoom, is the lower zoom bound, and four
 * times fitScale is the upper bound. The view also passes the image loader's progress on to an
 * OnStateChangedListener and reports its load state through that listener.
 */
package com.lanvelin.app.widget.scaleimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.lanvelin.app.data.ProgressListener;
import com.lanvelin.imageloader.AsyncImageLoader;

/**
 * Shows one bitmap fitted to the view; it zooms (up to 4 times the fit) and pans, and a single
 * tap is passed on as a click.
 */
public class ScaledImageView extends ImageView implements ProgressListener {
	/**
	 * This is the only transform applied to the image. Each zoom or pan step is posted onto it and
	 * then pushed with setImageMatrix.
	 */
	private Matrix					matrix	= new Matrix();
	/**
	 * This is the scale at which the whole drawable fits the view. It stays zero until resetZoom
	 * runs with both a drawable and a non-zero size.
	 */
	private float					fitScale;
	private ScaleGestureDetector	scaleDetector;
	private GestureDetector			gestureDetector;
	private OnStateChangedListener	listener;

	public ScaledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type makes the view draw through the image matrix instead of fitting
		// the image itself.
		setScaleType(ScaleType.MATRIX);
		ScaleGestureListener gestures = new ScaleGestureListener(this);
		scaleDetector = new ScaleGestureDetector(context, gestures);
		gestureDetector = new GestureDetector(context, gestures);
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * This starts a new bitmap fitted to the view. Before layout, resetZoom returns early and
	 * onSizeChanged fits the bitmap later.
	 */
	public void setBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
		resetZoom();
	}

	/**
	 * true reports state 1 and onLoaded, false state -1.
	 */
	public void setLoaded(boolean loaded) {
		// Without a listener, the state is dropped.
		if (listener == null) {
			return;
		}
		if (loaded) {
			listener.onStateChanged(1);
			listener.onLoaded();
		} else {
			listener.onStateChanged(-1);
		}
	}

	/**
	 * Reports state 0, then loads the image, reporting its download progress.
	 */
	public void loadImage(String url) {
		listener.onStateChanged(0);
		AsyncImageLoader.getInstance(getContext()).displayScaledImage(this, url, this);
	}

	/**
	 * Fits the whole bitmap into the view, centred.
	 */
	public void resetZoom() {
		Drawable d = getDrawable();
		// The fit cannot be derived without a drawable and a size. onSizeChanged calls this method
		// again once the size is known.
		if (d == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// Example: a 1000x500 image in a 500x500 view gives min(0.5, 1.0) = 0.5, so the width
		// fills the view and the image is 250 tall.
		fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(),
				(float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(fitScale, fitScale);
		setImageMatrix(matrix);
		// setScale discards any earlier translation, and panBy(0, 0) then centres the image. In
		// the example, the 250-high image is moved down (500 - 250 - 0) / 2 = 125.
		panBy(0, 0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetZoom();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors receive every event, and each picks out its own gestures.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// While zoomed in, the pager around the view must not take the drag.
		getParent().requestDisallowInterceptTouchEvent(getScale() > fitScale * 1.01f);
		// Consuming every event keeps the rest of each gesture coming to this view.
		return true;
	}

	void zoomBy(float factor, float x, float y) {
		// The target scale is clamped to [fitScale, 4 * fitScale] and then turned back into a
		// relative factor. Example: with fitScale 0.5, a current scale of 1.8 and a factor of 1.5,
		// the request is 2.7, which is clamped to 2.0, so the applied factor is 2.0 / 1.8 ≈ 1.11.
		float scale = Math.max(fitScale, Math.min(fitScale * 4, getScale() * factor));
		factor = scale / getScale();
		matrix.postScale(factor, factor, x, y);
		// Scaling about the focus point can open gaps at the edges. panBy(0, 0) then re-centres
		// the image or pulls it back over the view.
		panBy(0, 0);
	}

	/**
	 * Moves the image, keeping it centred along an axis where it is smaller than the view and
	 * the view covered along an axis where it is larger.
	 */
	void panBy(float dx, float dy) {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		// The drawable's bounds are mapped through the current matrix to find where the image lies
		// on screen now.
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		matrix.postTranslate(limit(dx, rect.left, rect.right, getWidth()),
				limit(dy, rect.top, rect.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	private static float limit(float d, float start, float end, int size) {
		// When the mapped image fits along this axis, the method returns the shift that centres
		// it: the new start becomes (size - (end - start)) / 2. Otherwise it clamps d so that
		// start stays at or below 0 and end stays at or above size. Example: with size 500 and the
		// image spanning -100 to 700, d = 150 gives min(100, 150) = 100, then max(-200, 100) =
		// 100.
		if (end - start <= size) {
			return (size - end - start) / 2;
		}
		return Math.max(size - end, Math.min(-start, d));
	}

	private float getScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		// The matrix only ever receives uniform scales and translations here, so the x scale
		// equals the current zoom.
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void onLoadSizeChanged(long loadedSize, long totalSize) {
		// Passes the loader's byte counts on as onProgress.
		listener.onProgress(loadedSize, totalSize);
	}

	@Override
	public void onLoadComplete() {
	}
}
