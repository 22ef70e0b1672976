/*
 * Handles the chat input's face picker. A delete click sends a backspace key event to the input
 * box. A selected face is appended as an image span laid over the face's title text. Its drawable
 * is looked up by item name in the application's face map and sized from the picked item's
 * intrinsic size, scaled up to the standard width when narrower.
 */
package com.selvovel.app;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;

import com.lanvelin.app.model.AssetImage;
import com.lanvelin.app.widget.FaceItem;
import com.lanvelin.app.widget.OnFaceSelectedListener;
import com.shangliuxue.app.R;

import java.io.IOException;

class FaceInputListener implements OnFaceSelectedListener {

	final ChatActivity activity;

	FaceInputListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteClicked() {
		// Simulates a backspace so the edit deletes the character or span before the cursor.
		KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		this.activity.inputEdit.dispatchKeyEvent(downEvent);
	}

	@Override
	public void onFaceSelected(FaceItem item) {
		ImageSpan icon;
		int standardWidth = this.activity.getResources().getDimensionPixelSize(
				R.dimen.face_width);
		int srcWidth = item.drawable.getIntrinsicWidth();
		int srcHeight = item.drawable.getIntrinsicHeight();

		// Narrow faces are scaled up with their aspect ratio kept: a 20x30 face with a standard
		// width of 40 becomes 40x60. Wider faces keep their intrinsic size.
		if (srcWidth < standardWidth) {
			srcWidth = standardWidth;
			srcHeight *= ((float) standardWidth / item.drawable
					.getIntrinsicWidth());
		}

		// If loading the drawable throws IOException, nothing is appended.
		try {
			AssetImage face = (AssetImage) BFDApplication.getFaceMap()
					.get(item.name);

			Drawable faceDrawable = face.loadDrawable(this.activity);
			faceDrawable.setBounds(0, 0, srcWidth, srcHeight);

			icon = new ImageSpan(faceDrawable);

			// The span covers the whole title, so the text holds the title's characters while
			// showing the image; SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside
			// the span.
			SpannableString spannable = new SpannableString(face.title);
			spannable.setSpan(icon, 0, face.title.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.activity.inputEdit.append(spannable);
			return;
		} catch (IOException e) {
		}
	}
}
