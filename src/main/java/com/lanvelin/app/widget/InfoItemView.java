/*
 * Shows one Section as a list row: name, address, site, click count and an optional logo loaded
 * through AsyncImageLoader. setData stores the item, its index and gtype, then binds the views. A
 * row can be bound again with another item, and each bind sets padding, logo and texts afresh.
 * Tapping contentSpan opens the detail screen through DetailClickListener.
 */
package com.lanvelin.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shangliuxue.app.R;
import com.lanvelin.app.model.Section;
import com.lanvelin.imageloader.AsyncImageLoader;

public class InfoItemView extends LinearLayout {
	Context				context;
	String				gtype;
	TextView			name;
	Section			info;
	int					position;
	ImageView			logo;
	TextView			address;
	TextView			site;
	TextView			clickCount;
	View contentSpan;

	public InfoItemView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.item_data, this);
		initViews();
	}

	private void initViews() {
		logo = (ImageView) findViewById(R.id.grouplogo);
		name = (TextView) findViewById(R.id.groupName);
		address = (TextView) findViewById(R.id.groupAddr);
		site = (TextView) findViewById(R.id.groupSite);
		clickCount = (TextView) findViewById(R.id.clickCount);
		contentSpan=findViewById(R.id.contentSpan);
	}
	
	// Small images are shown at double size
	final void showImage(final Drawable drawable,final  ImageView iv) {
		// Example: 40 x 30 is shown as an 80 x 60 bitmap, while a drawable 55 or wider is shown as
		// it is. Below 55 the drawable must be a BitmapDrawable for the cast.
		final int originWidth = drawable.getIntrinsicWidth();
		final int originHeight = drawable.getIntrinsicHeight();
		if (originWidth < 55) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null) {
				iv.setImageBitmap(Bitmap.createScaledBitmap(bitmap,
						originWidth * 2, originHeight * 2, false));
				return;
			}
		} 
		iv.setImageDrawable(drawable);
	}

	private void bindData() {
		// Only the first row gets the top padding; other rows reset it to zero because a reused
		// row may have been first earlier.
		if(position==0){setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.inforlist_padding_top), 0, 0);}
		else{this.setPadding(0, 0, 0, 0);}
		String url = info.getImageUrl();
		if (!TextUtils.isEmpty(url)) {
			logo.setVisibility(View.VISIBLE);
			// The placeholder and tag are set before loading, so a reused row drops the previous
			// item's picture, and the tag holds the url this row now shows.
			logo.setImageResource(R.drawable.ic_default_img_small);
			logo.setTag(url);
			// A non-null return can be shown immediately. Otherwise the placeholder stays and
			// InfoImageLoadListener handles the result.
			Drawable d = AsyncImageLoader.getInstance(getContext()).loadDrawable(
					url, new InfoImageLoadListener(this));
			if (d != null) {
				showImage(d, logo);
			}
		} else {
			logo.setVisibility(View.GONE);
		}
		name.setText(info.getName());
		address.setText(info.getAddress());
		// Appending "" passes a String; setText with a plain int would be read as a resource id.
		clickCount.setText(info.getClickCount()+"");
		site.setText(info.getSite());

		// DetailClickListener reads owner.info and gtype at click time, so it opens whichever item
		// is bound when the row is tapped.
		contentSpan.setOnClickListener(new DetailClickListener(this));
	}

	public void setData(String gtype, int index, Section info) {
		this.position = index;
		this.info = info;
		this.gtype = gtype;
		bindData();
	}

}
