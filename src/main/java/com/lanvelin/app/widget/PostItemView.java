/*
 * List item view for a post. The constructor inflates the layout once, and setData stores the post
 * with its position, data type and item class and then rebinds every field. A post with an image
 * URL gets one new ImageView that loads through AsyncImageLoader. The drawable arrives either at
 * once from the loader or later through PostImageLoadListener, and both paths size it with
 * setImageSize. Clicking the item opens the post detail and clicking the image opens the viewer;
 * both handlers read the fields stored here.
 */
package com.lanvelin.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelin.app.model.Post;
import com.lanvelin.imageloader.AsyncImageLoader;
import com.shangliuxue.app.R;

public class PostItemView extends LinearLayout {
	ImageView avatar;
	TextView nameView;
	TextView timeView;
	TextView contentView;
	
	TextView viewCount;
	TextView commentCount;
	TextView praiseCount;
	ImageView postIcon;
	LinearLayout imgSpan;
	
	/**
	 * Item data read by the click listeners; set only in setData.
	 */
	Post post;
	int position;
	String dataType;
	String itemClass;
	
	public PostItemView(Context context) {
		super(context);
		inflateLayout();
	}
	
	private void inflateLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_post, this);
		findViews();
	}
	
	/**
	 * Fits the drawable to the configured list image height. Images at least that tall have their
	 * width scaled by the same ratio, shorter ones keep their own width, and the height follows
	 * the parent through MATCH_PARENT.
	 */
	final void setImageSize(Drawable drawable, ImageView imageView) {
		int newHeight = getResources().getDimensionPixelSize(R.dimen.postlist_img_height);
		int realHeight = drawable.getIntrinsicHeight();
		
		// Example: with a 200 px target, a 400 x 300 image gets 200 * 400 / 300 = 266 px width
		// after truncation, while a 150 px tall image keeps its intrinsic width.
		int newWidth = realHeight >= newHeight ? (int) ((float) newHeight * drawable.getIntrinsicWidth() / realHeight) : drawable.getIntrinsicWidth();
		
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		imageParams.width = newWidth;
		imageView.setLayoutParams(imageParams);
		imageView.setImageDrawable(drawable);
		imageView.setEnabled(true);
	}
	
	private void findViews() {
		avatar = (ImageView)findViewById(R.id.avatarIcon);
	    this.nameView = ((TextView)findViewById(R.id.uname));
	    this.timeView = ((TextView)findViewById(R.id.pubTime));
	    this.contentView = ((TextView)findViewById(R.id.post));
	    this.viewCount = ((TextView)findViewById(R.id.viewCount));
	    this.commentCount = ((TextView)findViewById(R.id.commCount));
	    this.praiseCount = ((TextView)findViewById(R.id.praiseCount));
	    this.postIcon = ((ImageView)findViewById(R.id.postIcon));
	    this.imgSpan = ((LinearLayout)findViewById(R.id.postImgSpan));
	    setOnClickListener(new PostClickListener(this));
	}

	/**
	 * Fills the views from post. Only the first row gets top padding, and every view is set on
	 * each call, so a reused item carries nothing over from its last post.
	 */
	private void bindData() {
		if (position == 0) {
			setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.inforlist_padding_top), 0, 0);
		} else {
			setPadding(0, 0, 0, 0);
		}
		String userName = post.getUser() != null ? post.getUser().getUname() : null;
	    // An empty name, or the literal text "null" in any letter case, falls back to the numeric
	    // user id.
	    if (TextUtils.isEmpty(userName) || "null".equalsIgnoreCase(userName)) {
	      userName = post.getUid()+"";
	    }
	    nameView.setText(userName);
		timeView.setText(post.getCtime());
		
		// Content that is empty or exactly "null" hides the text view.
		if ((TextUtils.isEmpty(post.getContent())) || ("null".equals(post.getContent()))) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(post.getContent());
		}
		
		viewCount.setText(post.getClickCount()+"");
		commentCount.setText(post.getCommentCount()+"");
		praiseCount.setText(post.getFavCount()+"");
		postIcon.setVisibility(View.GONE);

		ImageHelper.displayAvatar(post.getUser()!=null?post.getUser().getAvatar():null, avatar);
		
		// Cleared first, so a rebound item never keeps the previous post's image.
		imgSpan.removeAllViews();
		
		if ((!TextUtils.isEmpty(post.getImgUrl())) && (!"null".equals(post.getImgUrl()))) {
		  imgSpan.setVisibility(View.VISIBLE);
		  imgSpan.addView(getImgView());
		} else {
		  imgSpan.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds the post's image view with a loading placeholder; it stays disabled until a drawable
	 * is sized onto it.
	 */
	private View getImgView() {
		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(R.drawable.ic_pic_loading);
		imageView.setEnabled(false);
		// PostImageLoadListener matches this URL tag to decide whether the view still belongs to
		// that image.
		imageView.setTag(post.getImgUrl());
		Drawable drawable = AsyncImageLoader.getInstance(getContext()).loadDrawable(post.getImgUrl(), new PostImageLoadListener(this,imageView));
		// A drawable returned at once is applied here, without waiting for the listener.
		if (drawable != null) {
			setImageSize(drawable, imageView);
		}
		imageView.setOnClickListener(new ImageClickListener(this));
		
		return imageView;
	}
	
	public void setData(int position, Post post, String dataType, String itemClass) {
		this.post = post;
		this.position = position;
		this.dataType = dataType;
		this.itemClass = itemClass;
		bindData();
	}
}
