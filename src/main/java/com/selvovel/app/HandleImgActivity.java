/*
 * Previews one local image file, named by the filepath extra, decoding it through
 * LocalImageCacheManager.decodeSampledBitmap into a ScaledImageView. A title bar built in code
 * adds back navigation and a delete button handled by HandleImgDeleteClickListener.
 */
package com.selvovel.app;

import android.os.Bundle;

import com.lanvelin.app.widget.TitleBar;
import com.lanvelin.app.widget.scaleimg.ScaledImageView;
import com.lanvelin.imageloader.LocalImageCacheManager;
import com.shangliuxue.app.R;

import java.io.File;

/**
 * 处理图片：预览及删除
 */
public class HandleImgActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_handleimg);
		initTopBar();
		loadImage();
	}

	private void loadImage() {
		
		String filepath = this.getIntent().getStringExtra("filepath");
		ScaledImageView imageView = (ScaledImageView) this.findViewById(R.id.image);
		imageView.setBitmap(LocalImageCacheManager.getInstance(this).decodeSampledBitmap(new File(filepath)));
	}
	
	private void initTopBar() {
		
		TitleBar topBar = new TitleBar(this);
		topBar.setBackEnabled(true);
		topBar.setTitle("预览");
		topBar.build().addRightButton("删除", new HandleImgDeleteClickListener(HandleImgActivity.this));
	}
}
