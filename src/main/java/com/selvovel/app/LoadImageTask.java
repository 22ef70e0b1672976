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

/**
 * Decodes a picked or captured image off the main thread, saves a scaled copy and shows a preview.
 * The processing sheet appears only if the work is still unfinished after 300 ms.
 */
class LoadImageTask extends AsyncTask
{
	final PubPostActivity activity;

	LoadImageTask(PubPostActivity paramPubPostActivity)
	{
		this.activity = paramPubPostActivity;
	}

	// Decodes the image scaled down to at most 700px, rotating camera shots that need it
	protected Bitmap decodeBitmap(Uri[] paramArrayOfUri)
	{
		try
		{
			ContentResolver localContentResolver = activity.getContentResolver();
			Uri localUri = paramArrayOfUri[0];
			BitmapFactory.Options localOptions1 = new BitmapFactory.Options();
			// The first pass reads only the dimensions, so a sample size can be chosen without
			// loading the full image.
			localOptions1.inJustDecodeBounds = true;
			InputStream localInputStream1 = localContentResolver.openInputStream(localUri);
			BitmapFactory.decodeStream(localInputStream1, null, localOptions1);
			localInputStream1.close();
			Bitmap localBitmap2;
			// Rotated camera shots are limited by height, because after the 90-degree turn the
			// height becomes the width.
			if ((this.activity.pickSource == 1) && (this.activity.isRotated90(this.activity.captureFile.getAbsolutePath())))
			{
				float f3 = localOptions1.outHeight / 700.0F;
				BitmapFactory.Options localOptions3 = new BitmapFactory.Options();
				// Example: a height of 3000 gives 4.28, floored to a sample size of 4, which
				// decodes at 750 px before the resize below. Images under 700 px floor to 0, which
				// BitmapFactory treats as 1.
				localOptions3.inSampleSize = ((int)Math.floor(f3));
				InputStream localInputStream3 = localContentResolver.openInputStream(localUri);
				Bitmap localBitmap1 = BitmapFactory.decodeStream(localInputStream3, null, localOptions3);
				localInputStream3.close();
				// Sampling only divides by whole numbers, so an exact proportional resize brings
				// the bitmap down to 700.
				if (localBitmap1.getHeight() > 700.0F)
				{
					float f5 = 700.0F / localBitmap1.getHeight();
					Bitmap localBitmap3 = Bitmap.createScaledBitmap(localBitmap1, (int)(localBitmap1.getWidth() * f5), (int)(f5 * localBitmap1.getHeight()), true);
					// The intermediate bitmap is freed before the rotated copy is allocated.
					if ((localBitmap1 != null) && (!localBitmap1.isRecycled()))
					{
						localBitmap1.recycle();
						System.gc();
					}
					localBitmap1 = localBitmap3;
				}
				Matrix localMatrix = new Matrix();
				localMatrix.postRotate(90.0F);
				localBitmap2 = Bitmap.createBitmap(localBitmap1, 0, 0, localBitmap1.getWidth(), localBitmap1.getHeight(), localMatrix, true);
				if ((localBitmap1 != null) && (!localBitmap1.isRecycled()))
				{
					localBitmap1.recycle();
					System.gc();
				}
			}
			else
			{
				// Other images are limited by width. Example: 1400 px wide gives a sample size of
				// 2 and a 700 px result with no resize.
				float f1 = localOptions1.outWidth / 700.0F;
				BitmapFactory.Options localOptions2 = new BitmapFactory.Options();
				localOptions2.inSampleSize = ((int)Math.floor(f1));
				InputStream localInputStream2 = localContentResolver.openInputStream(localUri);
				Bitmap localBitmap4 = BitmapFactory.decodeStream(localInputStream2, null, localOptions2);
				localInputStream2.close();
				if (localBitmap4.getWidth() > 700.0F)
				{
					float f2 = 700.0F / localBitmap4.getWidth();
					localBitmap2 = Bitmap.createScaledBitmap(localBitmap4, (int)(localBitmap4.getWidth() * f2), (int)(f2 * localBitmap4.getHeight()), true);
					if ((localBitmap4 != null) && (!localBitmap4.isRecycled()))
					{
						localBitmap4.recycle();
						System.gc();
					}
				}
				else
				{
					// The image is already 700 px wide or less, so the decoded bitmap is used as
					// is.
					localBitmap2 = localBitmap4;
				}
			}
			// captureFile now points to the saved scaled copy, and currentBitmap holds the same
			// bitmap.
			this.activity.captureFile = this.activity.saveBitmap(localBitmap2);
			this.activity.currentBitmap = localBitmap2;
			return localBitmap2;
		}
		catch (Exception localException)
		{
			// Any failure, such as an unreadable stream or a null decode, cancels the task.
			// onCancelled then runs instead of onPostExecute.
			if (this.activity.loadTask != null)
				this.activity.loadTask.cancel(true);
			return null;
		}
	}

	/**
	 * Setting loadFinished stops the delayed runnable from showing the sheet. A null bitmap means
	 * decoding failed.
	 */
	protected void showResult(Bitmap paramBitmap)
	{
		super.onPostExecute(paramBitmap);
		if ((this.activity.pendingDialog != null) && (this.activity.pendingDialog.isShowing()))
			this.activity.pendingDialog.dismiss();
		this.activity.loadFinished = true;
		if (paramBitmap == null)
		{
			Toast.makeText(this.activity, "读取图片失败", Toast.LENGTH_SHORT).show();
			return;
		}
		this.activity.showPreview(paramBitmap, this.activity.captureFile);
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfObject)
	{
		return decodeBitmap(new Uri[] { (Uri) paramArrayOfObject[0] });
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
	protected void onPostExecute(Object paramObject)
	{
		showResult((Bitmap)paramObject);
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
			this.activity.pendingDialog = DialogFactory.createSheet(this.activity, "正在努力为您处理图片");
			this.activity.pendingDialog.setCancelable(true);
			this.activity.pendingDialog.setOnCancelListener(new LoadImageCancelListener(this));
		}
		this.activity.uiHandler.postDelayed(new LoadImageShowRunnable(this),
				300L);
		this.activity.loadFinished = false;
	}
}
