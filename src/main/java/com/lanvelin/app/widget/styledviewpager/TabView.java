/*
 * A tab label that shrinks to its indicator's maximum tab width when the label would otherwise be
 * wider.
 */
package com.lanvelin.app.widget.styledviewpager;

import android.content.Context;
import android.widget.TextView;

import com.shangliuxue.app.R;

/**
 *
 * Tab label view of {@link TabPageIndicator}; its width is capped by the
 * indicator's maximum tab width.
 */
class TabView extends TextView {

	final TabPageIndicator indicator;
	int tabIndex;

	public TabView(TabPageIndicator indicator, Context context) {
		super(context, null, R.attr.vpiTabPageIndicatorStyle);
		this.indicator = indicator;
	}

	public int getTabIndex() {
		return tabIndex;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A maxTabWidth of zero or less means no cap. The second, EXACTLY-spec pass runs only when
		// the first pass came out too wide: a label measured at 300 px against a 240 px cap is
		// measured again at exactly 240.
		if (indicator.maxTabWidth > 0) {
			if (getMeasuredWidth() > indicator.maxTabWidth) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.maxTabWidth,
						MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		}
	}
}
