/*
 * ConfirmDialog whose message area is the progress layout, inflated anew through the inherited
 * inflater on each call.
 */
package com.lanvelin.app.widget;

import android.content.Context;
import android.view.View;

import com.shangliuxue.app.R;

public class ProgressDialog extends ConfirmDialog {

	public ProgressDialog(Context context) {
		super(context);
	}

	@Override
	protected View createMessageView() {
		return inflater.inflate(R.layout.dialog_progress, null);
	}

}
