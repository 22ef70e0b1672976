/*
 * Static helpers that derive new bitmaps: a round crop taken from the centre, and a copy scaled to
 * a given width with the aspect ratio kept.
 */
package com.lanvelin.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class BitmapUtils {

	/**
	 * A circle of the given radius cut from the bitmap's centre.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		Canvas canvas = new Canvas(output);
		// Shifting the canvas puts the bitmap's centre at (radius, radius), so the circle drawn
		// around that centre fills the output. CLAMP repeats the edge pixels wherever the circle
		// extends past the bitmap.
		canvas.translate(radius - bitmap.getWidth() / 2, radius - bitmap.getHeight() / 2);
		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint);
		return output;
	}

	public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
		// This uses integer math, and max keeps the height at least 1. Example: scaling 1000x3 to
		// width 100 gives 0, which is raised to 1.
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
