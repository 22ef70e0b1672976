/*
 * Builds a confirmation dialog with a title, an icon, a text body and up to two buttons, using
 * chained setters. The setters only store values. bindViews reads them once from onCreate, so they
 * must be called before the first show, and button changes made after that need updateButtons. A
 * button whose text is null is hidden. A visible button calls its stored DialogInterface listener
 * and then dismisses the dialog. The window is dimmed behind the dialog, and its width is limited
 * to the screen's shorter side.
 */
package com.lanvelin.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shangliuxue.app.R;

public class ConfirmDialog extends Dialog {
	private String				message;
	private String				title		= "提示";
	private String				leftText;
	private int					icon		= R.drawable.ic_dialog;
	private String				rightText;
	/**
	 * Kept in step with the superclass flag by the setCancelable override, because onTouchEvent
	 * reads this field.
	 */
	private boolean				cancelable	= true;

	protected Context			context;
	protected LayoutInflater	inflater;

	/**
	 * LeftClickListener and RightClickListener read these at click time, so a replaced listener
	 * takes effect without rebinding.
	 */
	DialogInterface.OnClickListener	leftListener;
	DialogInterface.OnClickListener	rightListener;

	public ConfirmDialog(Context context) {
		this(context, true, null);
	}

	public ConfirmDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context,R.style.dialog_custom);
		this.context = context;
		this.cancelable = cancelable;
		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Called only from bindViews. A subclass can override it to supply another body view, and a
	 * null return adds nothing to the body.
	 */
	protected View createMessageView() {
		View view = inflater.inflate(R.layout.dialog_text, null);
		TextView textView = (TextView) view.findViewById(R.id.text);
		textView.setText(message);
		return view;
	}

	/**
	 * The text reaches the view only when onCreate runs, so calling this after the dialog was
	 * created changes nothing on screen.
	 */
	public ConfirmDialog setMessage(String message) {
		this.message = message;
		return this;
	}

	public ConfirmDialog setLeftButton(String text,
			DialogInterface.OnClickListener listener) {
		leftText = text;
		leftListener = listener;
		return this;
	}

	public ConfirmDialog setTitleText(String titleText) {
		this.title = titleText;
		return this;
	}

	public ConfirmDialog setRightButton(String text,
			DialogInterface.OnClickListener listener) {
		rightText = text;
		rightListener = listener;
		return this;
	}

	/**
	 * Runs once from onCreate after setContentView, since every findViewById here needs the
	 * inflated dialog_base layout.
	 */
	protected void bindViews() {
		TextView titleText = (TextView) findViewById(R.id.dialog_title);
		Button btnLeft = (Button) findViewById(R.id.dialog_btn_left);
		Button btnRight = (Button) findViewById(R.id.dialog_btn_right);

		View messageView = createMessageView();
		if (messageView != null) {
			LinearLayout layoutBody = (LinearLayout) findViewById(R.id.layout_body);
			layoutBody.addView(messageView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		titleText.setText(title);
		titleText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

		// A null text both hides the button and leaves it with no click listener.
		if (leftText != null) {
			btnLeft.setText(leftText);
			btnLeft.setOnClickListener(new LeftClickListener(this));
		} else {
			btnLeft.setVisibility(View.GONE);
		}

		if (rightText != null) {
			btnRight.setText(rightText);
			btnRight.setOnClickListener(new RightClickListener(this));
		} else {
			btnRight.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies the current button texts and listeners again after the first show.
	 */
	void updateButtons() {
		updateButton((Button) findViewById(R.id.dialog_btn_left), leftText, new LeftClickListener(this));
		updateButton((Button) findViewById(R.id.dialog_btn_right), rightText, new RightClickListener(this));
	}

	private void updateButton(Button button, String text, View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(listener);
		button.setVisibility(text != null ? View.VISIBLE : View.GONE);
	}

	/**
	 * Does the same as setLeftButton; DialogFactory uses this form.
	 */
	public ConfirmDialog setLeftAction(String text,
			DialogInterface.OnClickListener listener) {
		leftText = text;
		leftListener = listener;
		return this;
	}

	public ConfirmDialog setRightAction(String text,
			DialogInterface.OnClickListener listener) {
		rightText = text;
		rightListener = listener;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// dimAmount runs from 0 for no dimming to 1 for fully dark, and it only applies once
		// FLAG_DIM_BEHIND is added.
		params.dimAmount = 0.3f;
		getWindow().setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		View view = inflater.inflate(
				context.getResources().getLayout(R.layout.dialog_base), null);
		setContentView(view);
		bindViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Dialog.onTouchEvent receives touches that no view in the window handled, such as taps
		// outside the content, so a cancelable dialog is cancelled by them and the constructor's
		// cancel listener runs.
		if (cancelable) {
			this.cancel();
		}
		return super.onTouchEvent(event);
	}

	// Limit the dialog width to the shorter side of the screen
	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		int width = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		int height = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		// Example: 1080 x 1920 in portrait gives 1080, and 1920 x 1080 in landscape also gives
		// 1080.
		params.width = width <= height ? width : height;
		super.onWindowAttributesChanged(params);
	}

	/**
	 * Overridden so that every way of setting cancelable, the constructor included, also updates
	 * the field read by onTouchEvent.
	 */
	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
		this.cancelable = flag;
	}

	@Override
	@Deprecated
	public void setTitle(int titleId) {
		super.setTitle(titleId);
	}

}
