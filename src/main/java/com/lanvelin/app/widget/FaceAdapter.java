/*
 * Supplies a grid of face images from a list of FaceItem objects. Each newly inflated cell is made
 * square, with a side equal to the screen width divided by the panel's column count. Recycled
 * cells keep that size and their FaceViewHolder through the view tag. On each bind the item's
 * bitmap is fitted to the cell, and the fitted drawable is written back into the FaceItem so that
 * later binds reuse it.
 */
package com.lanvelin.app.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shangliuxue.app.R;
import com.lanvelin.app.service.UserService;

import java.util.List;

class FaceAdapter extends BaseAdapter {
	/**
	 * A raw list; each element is cast to FaceItem on access.
	 */
	private List faces;
	final FacePanelView panel;
	public FaceAdapter(FacePanelView facePanel,List faces) {
		super();
		panel=facePanel;
		this.faces = faces;
	}

	private void loadFaceImage(int index, ImageView faceView) {
		if (((FaceItem) faces.get(index)).drawable != null) {
			BitmapDrawable d = (BitmapDrawable) ((FaceItem) faces.get(index)).drawable;
			Bitmap b = d.getBitmap();
			int bmpWidth = b.getWidth();
			int targetWidth = faceView.getLayoutParams().width;
			// Example with 180 px cells: a 60 px bitmap is below 90, so it is scaled to a 90 x 90
			// square and stored. On the next bind its width equals 90, so it is not scaled again.
			// A 120 px bitmap takes the else branch and is stretched over the whole cell.
			if (bmpWidth <= targetWidth / 2) {// 原图小
				if (bmpWidth < targetWidth / 2) {
					b = Bitmap.createScaledBitmap(b, targetWidth / 2,
							targetWidth / 2, false);
					d = new BitmapDrawable(panel.getContext().getResources(), b);
				}
				faceView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			} else {// 原图大,拉伸铺满
				faceView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Makes the drawable draw at the display's density.
				d.setTargetDensity(panel.getContext().getResources()
						.getDisplayMetrics());
			}
			((FaceItem) faces.get(index)).drawable = d;
			faceView.setImageDrawable(d);
		}
	}

	private void sizeFaceView(ImageView iv) {
		iv.setBackgroundResource(0);
		// The cast assumes that ivFace's parent in item_face is a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
		// getNumberColumns must be nonzero. For example, a 720 px screen with 4 columns gives 180
		// px square cells.
		int standard = UserService.getInstance(panel.getContext())
				.getScreenWidth()
				/ panel.getNumberColumns();
		lp.width = standard;
		lp.height = standard;
		iv.setLayoutParams(lp);
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FaceViewHolder vh;
		// Only freshly inflated cells are sized; a recycled view already carries its size and its
		// holder.
		if (convertView != null) {
			vh = (FaceViewHolder) convertView.getTag();
		} else {
			vh = new FaceViewHolder();
			convertView = LayoutInflater.from(panel.getContext()).inflate(R.layout.item_face, null);
			vh.image=(ImageView)convertView.findViewById(R.id.ivFace);
			sizeFaceView(vh.image);
			convertView.setTag(vh);
		} 
		loadFaceImage(position, vh.image);
		return convertView;
	}
	
}
