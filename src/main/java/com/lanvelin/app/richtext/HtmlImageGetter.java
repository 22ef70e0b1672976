package com.lanvelin.app.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.shangliuxue.app.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.data.JsonUtils;

public class HtmlImageGetter implements ImageGetter {
	Context context;
	TextView textView;

	public HtmlImageGetter(TextView textView) {
		this.textView = textView;
		this.context = textView.getContext();
	}

	@Override
	public Drawable getDrawable(int type, String source) {
		Drawable drawable = null;
		String imgUrl = null;
		// A source that is not JSON or lacks "src" leaves imgUrl null, so null is returned; single
		// quotes and backslashes are removed from src.
		try {
			JSONObject jsonObject = new JSONObject(source);
			imgUrl = jsonObject.getString("src");
			imgUrl = imgUrl.replaceAll("'", "");
			imgUrl = imgUrl.replaceAll("\\\\", "");
			try {
				int width = JsonUtils.getIntOrDefault("width", jsonObject, 0);
				int height = JsonUtils.getIntOrDefault("height", jsonObject, 0);
				int rfwidth = JsonUtils.getIntOrDefault("rfwidth", jsonObject,
						0);
				int rfheight = JsonUtils.getIntOrDefault("rfheight",
						jsonObject, 0);
			} catch (Exception e) {
			}
		} catch (JSONException e) {
		}
		if (imgUrl != null) {
			if (type == 1 && imgUrl.startsWith("http://"))
				return drawable;
			if (imgUrl.startsWith("file://")) {
				try {
					InputStream in = context.getAssets().open(
							imgUrl.replace("file:///android_asset/", ""));
					drawable = Drawable.createFromStream(in, null);
					in.close();
					AppLog.log("ImageGetter", "type:"+type+" source:"+source);
					if (drawable != null) {
						// Type 2 images are drawn as a square of the face_width dimension; other
						// types use the image's intrinsic size.
						if (type == 2) {
							drawable.setBounds(0, 0, context.getResources()
									.getDimensionPixelSize(R.dimen.face_width),
									context.getResources()
											.getDimensionPixelSize(
													R.dimen.face_width));
						} else {
							drawable.setBounds(0, 0,
									drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight());
						}
					}
				} catch (IOException e) {
				}
			}
		}
		return drawable;
	}
}
