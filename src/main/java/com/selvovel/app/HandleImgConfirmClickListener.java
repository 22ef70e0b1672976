package com.selvovel.app;

import android.app.Activity;
import android.view.View;

/**
 * Confirms the edited image.
 */
class HandleImgConfirmClickListener implements View.OnClickListener {

	final HandleImgActivity activity;
	
	HandleImgConfirmClickListener(HandleImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// RESULT_OK is set with no data intent, so the caller gets no extras.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
