/*
 * Full-screen pager over a list of attachments taken from ImageHolder: the picked images when from
 * is "data", otherwise attachments built from the stored URL list with no captions. An empty list
 * shows a message and finishes at once. With more than one image, the start position is moved far
 * forward so the pager can be swiped both ways, and the adapter's toRealPosition maps pager
 * positions back to list indexes. A tap toggles the title bar and caption with slide animations,
 * and slideDir records which state they are in. The download button is clickable only when the
 * current image is already in the local cache directory.
 */
package com.selvovel.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvelin.app.data.DensityUtils;
import com.lanvelin.app.model.Attachment;
import com.lanvelin.imageloader.LocalImageCacheManager;
import com.shangliuxue.app.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 图片浏览
 */
public class ScaledImageSwitcherActivity extends BaseActivity {

	ViewPager viewPager;
	ImagePagerAdapter pagerAdapter;
	ImageView backButton;
	ImageView downloadButton;
	ImageView[] pointViews;
	LinearLayout pointLayout;
	ViewGroup titleBar;

	TextView descView;
	Animation slideDownIn;
	Animation slideDownOut;
	Animation slideUpOut;
	Animation slideUpIn;

	List<Attachment> images = new ArrayList<>();
	private int startPos = 0;
	Handler uiHandler = new Handler();
	Runnable pageRunnable;
	int currentPos = 0;
	// 1：标题栏显示，0：隐藏
	int slideDir = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageswitcher);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		startPos = getIntent().getIntExtra("pos", 0);
		String from = getIntent().getStringExtra("from");
		if("data".equals(from)) {
			loadFromData();
		} else {
			loadFromCache();
		}
		if(images == null || images.isEmpty()) {
			Toast.makeText(ScaledImageSwitcherActivity.this, "图片信息列表为空", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if(images.size() > 1) {
			//从较大的位置开始，以便循环滑动
			startPos = images.size() * 10000 + startPos;
		}
		initViews();
	}

    private void loadFromData() {
		images.clear();
		images.addAll(ImageHolder.getInstance().getPickedImages());
	}

    private void loadFromCache() {
		List<String> urls = ImageHolder.getInstance().getImages();
		loadImages(urls, null);
	}

    /**
     * Empty URLs are skipped, but captions are still read by the URL's own index, so each caption
     * stays with its URL. Null descs means no captions.
     */
    private void loadImages(List<String> urls, List<String> descs) {
		Attachment image;
		for(int i = 0; i < urls.size(); i++) {
			String url = urls.get(i);
			if(!TextUtils.isEmpty(url)) {
				image = new Attachment();
				image.setUrl(url);
				if(descs != null && i < descs.size()) {
					image.setCaption(descs.get(i));
				}
				images.add(image);
			}
		}
	}

	private void initViews() {
		titleBar = (ViewGroup) findViewById(R.id.title);
		backButton = (ImageView) findViewById(R.id.back);
		pointLayout   = (LinearLayout) findViewById(R.id.gallery_point_linear);
		downloadButton = (ImageView) findViewById(R.id.download);
		descView = (TextView) findViewById(R.id.imgDesc);
		backButton.setOnClickListener(new ImageSwitcherBackClickListener(ScaledImageSwitcherActivity.this));
		downloadButton.setOnClickListener(new DownloadClickListener(ScaledImageSwitcherActivity.this));
		// Starts unclickable. updateDownloadButton enables it once the current image file exists.
		downloadButton.setClickable(false);
		initPoints();
		slideDownIn = AnimationUtils.loadAnimation(this, R.anim.float_slide_down_in);
		slideDownOut = AnimationUtils.loadAnimation(this, R.anim.float_slide_down_out);
		slideUpIn = AnimationUtils.loadAnimation(this, R.anim.float_slide_up_in);
		slideUpOut = AnimationUtils.loadAnimation(this, R.anim.float_slide_up_out);
		slideUpIn.setAnimationListener(new AnimShowListener(ScaledImageSwitcherActivity.this));
		slideUpOut.setAnimationListener(new AnimHideListener(ScaledImageSwitcherActivity.this));
		viewPager = (ViewPager) findViewById(R.id.imageSwitcher);
		pagerAdapter = new ImagePagerAdapter(this, ScaledImageSwitcherActivity.this, images);
		// 启动Viewpager
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(ScaledImageSwitcherActivity.this));
		// 打开指定页面
		// The pager and adapter get the offset position. showDesc maps it back through
		// toRealPosition.
		viewPager.setCurrentItem(startPos);
		pagerAdapter.setCurrentPosition(startPos);
		showDesc(startPos);
	}

	final void saveCurrentImage() {
		// Saving runs on its own thread rather than on the UI thread.
		Thread worker = new SaveImageThread(ScaledImageSwitcherActivity.this);
		worker.start();
	}

	private void initPoints() {
		// Adds one point and one divider per image. Only the points are kept in pointViews,
		// indexed like images.
		pointViews = new ImageView[images.size()];
		pointLayout.removeAllViews();
		ImageView point;
		ImageView divider;
		for(int i=0;i<images.size();i++){
			point = new ImageView(this);
			divider = new ImageView(this);
			pointViews[i] = point;
			point.setBackgroundResource(R.drawable.main_pagebar);
			divider.setBackgroundResource(R.drawable.tag);
			pointLayout.addView(point);
			pointLayout.addView(divider);
		}
		updatePoints(startPos);
	}

	final void toggleChrome() {
		// 1 means the bar is showing, so it is animated out. 0 means it is hidden, so it is made
		// visible before animating in. The caption is animated only when the current image has
		// one.
		if (slideDir == 1) {
			titleBar.startAnimation(slideUpOut);
			String caption = images.get(currentPos).getCaption();
			if (!isBlank(caption)) {
				descView.startAnimation(slideDownOut);
			}
		} else if (slideDir == 0) {
			titleBar.setVisibility(View.VISIBLE);
			titleBar.startAnimation(slideUpIn);
			String caption = images.get(currentPos).getCaption();
			if (!isBlank(caption)) {
				descView.setVisibility(View.VISIBLE);
				descView.startAnimation(slideDownIn);
			}
		}
	}

	void showDesc(int position) {
		// position is the pager position, so it is mapped back to a list index before lookup.
		Attachment image = images.get(pagerAdapter.toRealPosition(position));
		String caption = image.getCaption();
		if(isBlank(caption)) {
			descView.setVisibility(View.GONE);
			descView.setText("");
		} else {
			// When the bar is hidden, the caption text is still updated but it is not made
			// visible.
			if (slideDir == 1) {
				descView.setVisibility(View.VISIBLE);
			}
			descView.setText(caption);
		}
	}

	private boolean isBlank(String caption) {
		// The literal text "null", in any case, also counts as blank.
		return TextUtils.isEmpty(caption) || "null".equalsIgnoreCase(caption);
	}

	protected void updatePoints(int selectedPosition) {
		// Only the point whose index equals selectedPosition is highlighted. Any value outside 0
		// to size-1 leaves every point in the normal style.
		for (int i = 0; i < images.size(); i++) {
			if (selectedPosition == i) {
				pointViews[i].setImageResource(R.drawable.common_detail_icon_pagecontrol_sel);
			} else {
				pointViews[i].setImageResource(R.drawable.common_detail_icon_pagecontrol_nor);
			}
		}
	}

	@Override
	public void finish() {
		// 关闭时不要动画
		overridePendingTransition(0, 0);
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// pagerAdapter is null when onCreate finished early on an empty list. The zoom reset runs
		// 100 ms later on the handler.
		if(pagerAdapter != null) {
			uiHandler.postDelayed(new ResetZoomRunnable(ScaledImageSwitcherActivity.this), 100);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			backButton.performClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	final void updateDownloadButton(int pos) {
		// A result for a page that is no longer current is ignored, so it cannot change the
		// button. The cache file name is derived from the image URL.
		if(currentPos == pos) {
			File destFile = new File(LocalImageCacheManager.getInstance(ScaledImageSwitcherActivity.this).getCacheDir(), DensityUtils.toFileName(images.get(pos).getUrl()));
			if(destFile.exists()) {
				downloadButton.setClickable(true);
			} else {
				downloadButton.setClickable(false);
			}
		}
	}
	
	/**
	 * With no known total, it reports size: 512,000 bytes is 500.0 KB, shown as "500KB". 3,145,728
	 * bytes is 3072 KB, which is over 1024, so it shows "3.0MB". With a total, 300 of 400 gives
	 * "75%", and any ratio above 100 is capped at 100.
	 */
	public static String formatProgress(long progress, long total) {
		if (total <= 0) {
			DecimalFormat numFormat = new DecimalFormat("0.0");
			Double val = progress / 1024.0;
			if (val > 1024) {
				val = val / 1024;
				return numFormat.format(val) + "MB";
			} else {
				return val.longValue() + "KB";
			}
		} else {
			int ratio = (int) (((float) progress / (float) total) * 100);
			ratio = ratio > 100 ? 100 : ratio;
			return ratio + "%";
		}
	}
}
