/*
 * Shows a pageable panel of faces with a dot indicator, inflated from a layout into this
 * LinearLayout. initViews wires the pager to an adapter and a page-change listener that both
 * receive this panel, and sizes the pager to three rows of square cells. The column count follows
 * the orientation, and getFaceCountInPage derives the faces per page from it. show and hide switch
 * visibility and notify the visibility listener only on an actual change.
 */
package com.lanvelin.app.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanvelin.app.data.DensityUtils;
import com.lanvelin.app.service.UserService;
import com.shangliuxue.app.R;

public class FacePanelView extends LinearLayout {

    ViewPager pager;
    DotView dotView;
    FacePagerAdapter adapter;

    OnFaceSelectedListener faceSelectedListener;
    private OnVisibleChangeListener visibleChangeListener;

    private void init() {
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls in initViews work only afterwards.
        LayoutInflater.from(getContext()).inflate(R.layout.faces_pannel_view, this);
        initViews();
    }

    public FacePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FacePanelView(Context context) {
        super(context);
        init();
    }

    private void initViews() {
        pager = (ViewPager) findViewById(R.id.facepager);
        dotView = (DotView) findViewById(R.id.dot);

        adapter = new FacePagerAdapter(this);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new PageChangeListener(this));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Each row is a screen-width slice per column; example: portrait, width 1080: 1080 / 7 =
        // 154 (integer division), times 3 = 462, plus two 1 dp gaps converted to pixels.
        lp.height = (UserService.getInstance(getContext()).getScreenWidth() / getNumberColumns()) * 3 + (2 * DensityUtils.dpToPx(getContext(), 1.0F));
        pager.setLayoutParams(lp);
    }

    final int getFaceCountInPage() {
        // Three rows times the columns minus one cell, so portrait pages hold 20 faces and
        // landscape pages 32.
        return getNumberColumns() * 3 - 1;
    }

    final int getNumberColumns() {
        // Any orientation other than portrait or landscape falls back to the portrait count of 7.
        if (Configuration.ORIENTATION_PORTRAIT == getContext().getResources().getConfiguration().orientation) {
            return 7;
        } else if (Configuration.ORIENTATION_LANDSCAPE == getContext().getResources().getConfiguration().orientation) {
            return 11;
        }
        return 7;
    }

    public void show() {
        if (!isShowing()) { // not visible yet
            // Each opening starts again at the first page.
            pager.setCurrentItem(0);
            setVisibility(VISIBLE);
            if (visibleChangeListener != null) {
                visibleChangeListener.onVisibilityChanged(VISIBLE);
            }
        }
    }

    public void hide() {
        if (isShowing()) { // visible to gone
            setVisibility(GONE);
            if (visibleChangeListener != null) {
                visibleChangeListener.onVisibilityChanged(GONE);
            }
        }
    }

    /**
     * Called when the input is tapped: the panel closes so the keyboard takes its place.
     */
    public void refresh() {
        hide();
    }

    /**
     * Only VISIBLE counts as showing; INVISIBLE and GONE both make show() act and hide() do
     * nothing.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setOnFaceSelectedListener(OnFaceSelectedListener listener) {
        faceSelectedListener = listener;
    }

    public void setOnVisibleChangeListener(OnVisibleChangeListener listener) {
        this.visibleChangeListener = listener;
    }
}
