/*
 * Sets up an activity's title bar in two steps. The setters record the title, back visibility and
 * back action; build then looks up the views and applies them. Methods that use rightButton or
 * barView need build first, since those fields stay null until then.
 */
package com.lanvelin.app.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.shangliuxue.app.R;

/**
 * Title bar of a screen. Its views come from layout/title_bar, which the screen's layout includes;
 * build() binds them. Back finishes the activity unless setOnMenuClickListener gives another action.
 */
public class TitleBar implements View.OnClickListener {
	private Activity				activity;
	private boolean					backEnabled;
	private String					title;
	/**
	 * Defaults to this object, whose onClick finishes the activity.
	 */
	private View.OnClickListener	backListener	= this;
	private View					barView;
	private Button					rightButton;

	public TitleBar(Activity activity) {
		this.activity = activity;
	}

	public void setBackEnabled(boolean enabled) {
		backEnabled = enabled;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOnMenuClickListener(View.OnClickListener listener) {
		// Takes effect only if called before build, which is when the listener is attached to the
		// back view.
		backListener = listener;
	}

	public TitleBar build() {
		barView = activity.findViewById(R.id.titlebar);
		((TextView) activity.findViewById(R.id.titlebar_title)).setText(title);
		View backView = activity.findViewById(R.id.titlebar_back);
		backView.setVisibility(backEnabled ? View.VISIBLE : View.GONE);
		backView.setOnClickListener(backListener);
		rightButton = (Button) activity.findViewById(R.id.titlebar_right);
		return this;
	}

	public void addRightButton(String text, View.OnClickListener listener) {
		rightButton.setText(text);
		rightButton.setOnClickListener(listener);
		rightButton.setVisibility(View.VISIBLE);
	}

	public View getRightButton() {
		return rightButton;
	}

	/**
	 * Sets the right button's label.
	 */
	public void setRightText(String text) {
		rightButton.setText(text);
	}

	public void setVisibility(int visibility) {
		barView.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
