/*
 * Loads a picked or captured image off the main thread, shrinks it so its final width is at most
 * 700 px, saves it through the activity and shows a preview. onPreExecute prepares a cancelable
 * progress sheet that appears only if loadFinished is still false after 300 ms; onPostExecute
 * closes it, sets loadFinished and shows the bitmap or a failure toast. Cancelling the sheet calls
 * the activity's cancelLoad, and onCancelled resets loadFinished and deletes captureFile. The task
 * reads and writes several activity fields (pendingDialog, loadFinished, captureFile,
 * currentBitmap), which always hold what the last load left there.
 */
package com.selvovel.app;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanvelin.app.widget.DialogFactory;

import java.io.InputStream;

class LoadImageTask extends AsyncTask
{
	final PubPostActivity activity;

	LoadImageTask(PubPostActivity activity)
	{
		this.activity = activity;
	}

	// Decodes the image scaled down to at most 700px, rotating camera shots that need it
	protected Bitmap decodeBitmap(Uri[] uris)
	{
		try
		{
			ContentResolver resolver = activity.getContentResolver();
			Uri uri = uris[0];
			// This first pass reads only the dimensions, with no pixel allocation, to choose a
			// sample size.
			BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
			boundsOptions.inJustDecodeBounds = true;
			InputStream boundsStream = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
			boundsStream.close();
			Bitmap result;
			if ((this.activity.pickSource == 1) && (this.activity.isRotated90(this.activity.captureFile.getAbsolutePath())))
			{
				// Example: outHeight 2800 gives 4.0 and inSampleSize 4, decoding to height 700 so
				// no extra scaling; images under 700 px floor to 0, which the decoder treats as 1.
				float ratio = boundsOptions.outHeight / 700.0F;
				BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
				sampleOptions.inSampleSize = ((int)Math.floor(ratio));
				InputStream sampledStream = resolver.openInputStream(uri);
				Bitmap decoded = BitmapFactory.decodeStream(sampledStream, null, sampleOptions);
				sampledStream.close();
				// Sampling only roughly reaches 700, so a bitmap still taller is scaled down
				// exactly, keeping the aspect ratio.
				if (decoded.getHeight() > 700.0F)
				{
					float scale = 700.0F / decoded.getHeight();
					Bitmap scaled = Bitmap.createScaledBitmap(decoded, (int)(decoded.getWidth() * scale), (int)(scale * decoded.getHeight()), true);
					if ((decoded != null) && (!decoded.isRecycled()))
					{
						decoded.recycle();
						System.gc();
					}
					decoded = scaled;
				}
				Matrix matrix = new Matrix();
				// Rotating after scaling copies the smaller bitmap, and the capped 700 px height
				// becomes the width.
				matrix.postRotate(90.0F);
				result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
				if ((decoded != null) && (!decoded.isRecycled()))
				{
					decoded.recycle();
					System.gc();
				}
			}
			else
			{
				// Example: a 3000x2000 image gives 4.28 and inSampleSize 4, decoding to 750x500;
				// 750 exceeds 700, so scale 0.933 yields 700x466.
				float ratio = boundsOptions.outWidth / 700.0F;
				BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
				sampleOptions.inSampleSize = ((int)Math.floor(ratio));
				InputStream sampledStream = resolver.openInputStream(uri);
				Bitmap decoded = BitmapFactory.decodeStream(sampledStream, null, sampleOptions);
				sampledStream.close();
				if (decoded.getWidth() > 700.0F)
				{
					float scale = 700.0F / decoded.getWidth();
					result = Bitmap.createScaledBitmap(decoded, (int)(decoded.getWidth() * scale), (int)(scale * decoded.getHeight()), true);
					if ((decoded != null) && (!decoded.isRecycled()))
					{
						decoded.recycle();
						System.gc();
					}
				}
				else
				{
					result = decoded;
				}
			}
			// The resized bitmap is saved and that file becomes captureFile, which showResult
			// hands to the preview.
			this.activity.captureFile = this.activity.saveBitmap(result);
			this.activity.currentBitmap = result;
			return result;
		}
		catch (Exception e)
		{
			// On any failure the activity's loadTask, if set, is cancelled and null is returned,
			// which showResult turns into a failure toast.
			if (this.activity.loadTask != null)
				this.activity.loadTask.cancel(true);
			return null;
		}
	}

	/**
	 * Setting loadFinished stops the delayed runnable from showing the sheet. A null bitmap means
	 * decoding failed.
	 */
	protected void showResult(Bitmap bitmap)
	{
		super.onPostExecute(bitmap);
		// The sheet may still be hidden here when the delayed show has not run.
		if ((this.activity.pendingDialog != null) && (this.activity.pendingDialog.isShowing()))
			this.activity.pendingDialog.dismiss();
		this.activity.loadFinished = true;
		if (bitmap == null)
		{
			Toast.makeText(this.activity, "读取图片失败", Toast.LENGTH_SHORT).show();
			return;
		}
		this.activity.showPreview(bitmap, this.activity.captureFile);
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		// The first execute argument must be a Uri.
		return decodeBitmap(new Uri[] { (Uri) params[0] });
	}

	/**
	 * Clears loadFinished and deletes whatever file captureFile points to at this moment.
	 */
	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		this.activity.loadFinished = false;
		this.activity.captureFile.delete();
		this.activity.dismissLoading();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		showResult((Bitmap)result);
	}

	/**
	 * The sheet is built once and reused, and cancelling it cancels the load. Clearing loadFinished
	 * lets the delayed runnable show the sheet only if the task has not finished yet.
	 */
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		if (this.activity.pendingDialog == null)
		{
			this.activity.pendingDialog = DialogFactory.createProgressDialog(this.activity, "正在努力为您处理图片");
			this.activity.pendingDialog.setCancelable(true);
			this.activity.pendingDialog.setOnCancelListener(new LoadImageCancelListener(this));
		}
		// A load that ends within 300 ms never shows the sheet, because showResult sets
		// loadFinished before the delayed check runs.
		this.activity.uiHandler.postDelayed(new LoadImageShowRunnable(this),
				300L);
		this.activity.loadFinished = false;
	}
}
