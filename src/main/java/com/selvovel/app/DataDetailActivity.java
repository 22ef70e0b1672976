/*
 * Detail screen for one data record, picked by the "gid" and "gtype" extras. onCreate takes a
 * pending Section from ImageHolder as detail. It builds the title bar with a consult button, then
 * finds the views and binds whatever detail already holds. requestDetail then asks DiscoverService
 * for the record and registers a response handler. refreshViews binds the summary, images and
 * counts again. A tap on the like area sends a like request, and a tap on the reply area opens the
 * reply list with request code 200.
 */
package com.selvovel.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvelin.app.model.Attachment;
import com.lanvelin.app.model.Section;
import com.lanvelin.app.net.http.task.AsyncRequest;
import com.lanvelin.app.service.DiscoverService;
import com.lanvelin.app.service.InfoNewsService;
import com.lanvelin.app.service.UserService;
import com.lanvelin.app.widget.TitleBar;
import com.lanvelin.imageloader.AsyncImageLoader;
import com.shangliuxue.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料详情
 *
 */
public class DataDetailActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Shared by every bind method and read without a null check in refreshViews, the consult setup
	 * and the click actions.
	 */
	Section detail;
	String groupId;
	String groupType;
	ImageView logoImage;
	TextView groupNameView;
	TextView addrView;
	TextView clickCountView;
	TextView siteView;
	TextView summaryView;
	ImageView coverImage;
	TitleBar consultBar;
	ViewGroup zanLayout;
	ViewGroup replyLayout;
	ViewGroup imageSpan,summarySpanView;
	TextView commentText;
	TextView zanText;
	/**
	 * Holds the record's attachments. Its first entry supplies the cover image URL.
	 */
	List imageList=new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datadetail);
		groupId=getIntent().getStringExtra("gid");
		groupType=getIntent().getStringExtra("gtype");
		if(TextUtils.isEmpty(groupId)){
			Toast.makeText(this, "不存在的资料id:"+groupId, Toast.LENGTH_SHORT).show();
			return;
		}
		// Must run before setupConsultButton, which reads detail's name for the title.
		detail=ImageHolder.getInstance().takePendingSection();
		// consultBar has to exist before findViews, because setupCoverImage, called from there,
		// sets the visibility of its right button.
		setupConsultButton();
		findViews();
		requestDetail();
	}
	/**
	 * Images narrower than 55 px are doubled without filtering, so 40x30 becomes 80x60. The cast
	 * assumes a BitmapDrawable. With a null bitmap, or a width of 55 or more, the drawable is
	 * shown as it is.
	 */
	void setScaledImage(Drawable httpDrawable, ImageView imgView) {
		int width = httpDrawable.getIntrinsicWidth();
		int height = httpDrawable.getIntrinsicHeight();
		if (width < 55) {// 图片太小，2倍放大
			Bitmap bitmap = ((BitmapDrawable) httpDrawable).getBitmap();
			if (bitmap != null) {
				imgView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 2 * width,
						2 * height, false));
				return;
			}
		}
		imgView.setImageDrawable(httpDrawable);
	}
	private void setupConsultButton() {
		TitleBar builder=new TitleBar(this);
		builder.setBackEnabled(true);
		builder.setTitle(detail.getName());
		consultBar=builder.build();
		consultBar.addRightButton("在线\n咨询", new DataDetailChatClickListener(this));
		// Hidden here; setupCoverImage shows it when detail.isAskEnabled() is true.
		consultBar.getRightButton().setVisibility(View.GONE);
	}
	private void findViews(){
		logoImage = (ImageView) findViewById(R.id.grouplogo);
		groupNameView = (TextView) findViewById(R.id.groupName);
		addrView = (TextView) findViewById(R.id.groupAddr);
		siteView = (TextView) findViewById(R.id.groupSite);
		clickCountView = (TextView) findViewById(R.id.clickCount);
		summaryView = (TextView) findViewById(R.id.summary);
		coverImage = (ImageView) findViewById(R.id.gImg);
		imageSpan = (ViewGroup) findViewById(R.id.imgSpan);
		summarySpanView=(ViewGroup) findViewById(R.id.summarySpan);
		setupCoverImage();// 大图
		bindDetail();// 详情
		//赞，评论
		zanLayout=(ViewGroup)findViewById(R.id.zan);
		zanLayout.setOnClickListener(this);
		replyLayout=(ViewGroup)findViewById(R.id.reply);
		replyLayout.setOnClickListener(this);
		commentText=(TextView) findViewById(R.id.textComment);
		zanText=(TextView) findViewById(R.id.textZan);
	}
	/**
	 * The cover takes the full width and half the screen width as height, so a 1080 px wide screen
	 * gives 540 px. It only becomes clickable once refreshViews finds images.
	 */
	private void setupCoverImage() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		int w = UserService.getInstance(this).getScreenWidth();
		lp.height = w / 2;
		lp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(
				R.dimen.infordetail_img_marginbottom));
		coverImage.setLayoutParams(lp);
		coverImage.setImageResource(R.drawable.ic_pic_loading);
		coverImage.setOnClickListener(new DataDetailImageClickListener(this));
		coverImage.setClickable(false);
		consultBar.getRightButton().setVisibility(detail.isAskEnabled()?View.VISIBLE:View.GONE);
	}
	private void bindDetail(){
		// With a null detail the logo, name, address, count and site views keep their layout
		// defaults.
		if (detail != null) {
			// 企业图标
			String smallImg = detail.getImageUrl();
			if (!TextUtils.isEmpty(smallImg)) {
				logoImage.setVisibility(View.VISIBLE);
				logoImage.setImageResource(R.drawable.ic_default_img_small);
				logoImage.setTag(smallImg);

				Drawable imgDrawable = AsyncImageLoader.getInstance(this)
						.loadDrawable(smallImg,
								new DataDetailImageLoadListener(this));
				// A non-null drawable returned by loadDrawable is shown at once through
				// setScaledImage.
				if (imgDrawable != null) {
					setScaledImage(imgDrawable, logoImage);
				}
			} else {
				logoImage.setVisibility(View.GONE);
			}
			groupNameView.setText(detail.getName());
			addrView.setText(detail.getAddress());
			clickCountView.setText(detail.getClickCount()+"");
			siteView.setText(detail.getSite());
		}
	}
	/**
	 * Issues the detail request and stores it under the key "getDataDetails". It then registers
	 * DataDetailResponseHandler as callback 0.
	 */
	final void requestDetail() {
		AsyncRequest request = DiscoverService.getInstance(this).loadItem(groupId,
				groupType, new DataDetailRequestCallback(this));
		putRequest("getDataDetails", request, true);
		registerCallback(0, new DataDetailResponseHandler(this));
	}
	/**
	 * Expects a non-null detail. An empty summary hides the summary area and an empty item list
	 * hides the image area, so stale content is not left showing.
	 */
	final void refreshViews() {
		bindDetail();
		if(!TextUtils.isEmpty(detail.getSummary())){//详情
			summarySpanView.setVisibility(View.VISIBLE);
			summaryView.setText(detail.getSummary());
		}else{
			summarySpanView.setVisibility(View.GONE);
		}
		
		if(!detail.getItems().isEmpty()){//图片
			imageSpan.setVisibility(View.VISIBLE);
			imageList.clear();
			imageList.addAll(detail.getItems());
			// Only the first attachment is shown as the cover, and only then does tapping the
			// cover do anything.
			AsyncImageLoader.getInstance(this).displayImage(coverImage, ((Attachment)imageList.get(0)).getUrl());
			coverImage.setClickable(true);
		}else{
			imageSpan.setVisibility(View.GONE);
		}
		
		//评论，赞
		commentText.setText(detail.getCommentCount()+"");
		zanText.setText(detail.getFavCount()+"");
	}
	/**
	 * The like area is disabled before the request is sent, so repeat taps do nothing while it
	 * stays disabled. detail.getId() must be numeric, or Integer.valueOf throws
	 * NumberFormatException.
	 */
	private void zan(){
		zanLayout.setEnabled(false);
		AsyncRequest request=InfoNewsService.getInstance(this).requestLike(groupType, Integer.valueOf(detail.getId()), new DataDetailZanCallback(this));
		putRequest("zan", request, false);
	}
	/**
	 * Passes the numeric record id and the group type. Request code 200 identifies the result when
	 * the reply list returns.
	 */
	private void openReply() {
		Intent intent=new Intent(this,ReplyListActvity.class);
		intent.putExtra("id", Integer.valueOf(detail.getId()));
		intent.putExtra("datatype", groupType);
		startActivityForResult(intent, 200);
	}
	/**
	 * Unlike the list screens, this always swaps the content for the error view, whose click
	 * retries through DataDetailRetryClickListener.
	 */
	@Override
	protected void bindViews(String tip) {
		super.bindViews(tip);
		contentView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		errorTipView.setText(tip);
		errorView.setOnClickListener(new DataDetailRetryClickListener(this));
		errorShown = true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zan:
			zan();
			break;
		case R.id.reply:
			openReply();
			break;
		default:
			break;
		}
		
	}
}
