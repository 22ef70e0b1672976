/*
 * A modal spinner dialog in the dialog_custom style; the caller decides whether a touch outside
 * also cancels it.
 */
package com.lanvelin.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.shangliuxue.app.R;

/**
 * A spinner shown while a request runs. It stays cancelable with Back, so the callers' cancel
 * listeners can cancel the request.
 */
public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context, boolean cancelOnTouchOutside) {
		super(context, R.style.dialog_custom);
		setContentView(new ProgressBar(context));
		setCanceledOnTouchOutside(cancelOnTouchOutside);
	}
}
