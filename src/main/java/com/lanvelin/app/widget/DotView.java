/*
 * Draws a row of page-indicator dots from two bitmaps, one marking the current position, aligned
 * left, centered or right. init() reads bitmaps, spacing, position, count and alignment from XML
 * attributes. onDraw computes startX, and onTouchEvent relies on that value to map a tap to a dot
 * index, which it reports to the IndexSelectListener without changing position itself; the owner
 * is expected to call setPos. setCount and setPos redraw only on a valid change.
 */
package com.lanvelin.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.shangliuxue.app.R;

public class DotView extends View {

	private int position = 0;
	private int dotSpacing;
	private int dotCount;
	/**
	 * Its width sets the slot width of every dot and its height the view's height, so both bitmaps
	 * should share one size.
	 */
	private Bitmap selectedBitmap; 
	private Bitmap unselectedBitmap;	
	int alignment = ALIGN_CENTER;
	
	/**
	 * Set on each draw and read by touch handling; until the first draw it stays 0.
	 */
	private int startX;
	
	private IndexSelectListener listener;

	public DotView(Context context) {
		super(context);
		init(context, null);
	}

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
    	init(context, attrs);
	}

	public DotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    	init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotView);
		// A missing attribute gives resource id 0, for which decodeResource yields no bitmap, and
		// drawing or measuring then fails.
		selectedBitmap = BitmapFactory.decodeResource(context.getResources(), a.getResourceId(R.styleable.DotView_dotSelected, 0));
		unselectedBitmap = BitmapFactory.decodeResource(context.getResources(), a.getResourceId(R.styleable.DotView_dotUnselected, 0));
		// Without the attribute the spacing is 5 pixels, not 5 dp.
		dotSpacing = (int)a.getDimension(R.styleable.DotView_dotSpacing, 5);
		
		position = a.getInt(R.styleable.DotView_dotPosition, 0);//inital value 0
		dotCount = a.getInt(R.styleable.DotView_dotCount, 1);//inital count is 1
	     alignment = a.getInt(R.styleable.DotView_dotAlignment, ALIGN_CENTER);
		a.recycle();
		
		setFocusable(true);
		setClickable(true);
	}

	public int getPos() {
		return position;
	}

	/**
	 * set current position of dots
	 * 
	 * @param newPosition
	 */
	public void setPos(int newPosition) {
		// Out-of-range positions are ignored silently, so setCount should be called before setPos
		// when the count grows.
		if (newPosition >= 0 && newPosition < dotCount) {
			position = newPosition;
			invalidate();
		}
	}
	
	private final static int ALIGN_LEFT = -1;
	private final static int ALIGN_CENTER = 0;
	private final static int ALIGN_RIGHT = 1;
	@Override
	protected void onDraw(Canvas canvas) {
	    
	    if (alignment == ALIGN_LEFT) { // 左对齐
	        startX = getResources().getDimensionPixelSize(R.dimen.dot_margin_left_right);
        } else if (alignment == ALIGN_RIGHT) { // 右对齐
            startX = getWidth() - (dotCount * selectedBitmap.getWidth() + (dotCount - 1) * dotSpacing) - getResources().getDimensionPixelSize(R.dimen.dot_margin_left_right);
        } else { // 居中
            // Example: width 200, three 10-pixel dots with spacing 5 take 3*10 + 2*5 = 40, so
            // startX = (200 - 40) / 2 = 80.
            startX = (getWidth() - (dotCount * selectedBitmap.getWidth() + (dotCount - 1) * dotSpacing)) / 2;
        }
	    
		for (int i = 0; i < dotCount; i++) {		    
			canvas.drawBitmap(
					position == i ? selectedBitmap : unselectedBitmap, 
					startX + i * (selectedBitmap.getWidth() + dotSpacing), 
					0, null);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    
	    int width = MeasureSpec.getSize(widthMeasureSpec);
	    
        // The height always equals the bitmap height, whatever the parent allows; the width takes
        // the full spec size.
        int height = selectedBitmap.getHeight();
	    
		setMeasuredDimension( width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) (event.getX());
		// The hit range counts a spacing after the last dot too, so a tap just past it still
		// selects the last index.
		if (x > startX && x < startX + (selectedBitmap.getWidth() + dotSpacing) * dotCount) {
			// Example: startX 80, dot width 10, spacing 5, tap at x = 97 gives (97 - 80) / 15 = 1,
			// the second dot.
			int pos = (x - startX) / (selectedBitmap.getWidth() + dotSpacing);
			// Tapping the current dot, or having no listener, falls through to the default View
			// handling.
			if (position != pos && listener != null) {
				listener.onIndexSelected(pos);
				return true;
			}
		}

		return super.onTouchEvent(event);
	}

	public void setCount(int count) {
		// Zero, negative or unchanged counts are ignored; position is not clamped, so it may point
		// past a reduced count.
		if (count > 0 && dotCount != count) {
			dotCount = count;
			invalidate();
		}
	}

	public void setOnDotListener(IndexSelectListener listener) {
		this.listener = listener;
	}

}
