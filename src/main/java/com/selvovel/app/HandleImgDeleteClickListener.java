/*
 * Click listener for HandleImgActivity's delete button. It returns a result to the starting
 * activity and closes the screen.
 */
package com.selvovel.app;

import android.app.Activity;
import android.view.View;

/**
 * The delete button: RESULT_OK tells the caller to drop the previewed image.
 */
class HandleImgDeleteClickListener implements View.OnClickListener {

	final HandleImgActivity activity;
	
	HandleImgDeleteClickListener(HandleImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// RESULT_OK is set with no data intent, so the caller gets no extras.
		activity.setResult(Activity.RESULT_OK);
		// setResult comes before finish so that the result is in place when the screen closes.
		activity.finish();
	}

}
