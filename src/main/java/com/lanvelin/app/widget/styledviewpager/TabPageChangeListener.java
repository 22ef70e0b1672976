package com.lanvelin.app.widget.styledviewpager;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * <p>
 * The interface of tab page change
 * </p>
 */
public interface TabPageChangeListener extends OnPageChangeListener {

}
