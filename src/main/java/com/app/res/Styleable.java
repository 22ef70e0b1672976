package com.app.res;

import com.shangliuxue.app.R;

/**
 * DotView's attrs, read by index: 0 selected dot, 1 unselected dot, 2 spacing, 3 count,
 * 4 start position, 9 alignment.
 */
public final class Styleable {
	public static final int[] min = R.styleable.DotView;
}
