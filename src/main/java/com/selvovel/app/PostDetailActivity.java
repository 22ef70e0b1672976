/*
 * Shows one post, taken from ImageHolder, as the header of a reply list, with a reply box and a
 * like button below it. onCreate builds the title bar, header, list and footer, then loads the
 * post (loadPost) and starts a pull-down refresh. Network work goes through BaseActivity's
 * putRequest under a string key, and each result handler is registered in a numbered slot: 1 for
 * the post and 0 for reply pages. Callbacks that report results use handler.post to hand UI work
 * to Runnable tasks.
 */
package com.selvovel.app;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvelin.app.adapter.ItemAdapter;
import com.lanvelin.app.model.Post;
import com.lanvelin.app.service.InfoNewsService;
import com.lanvelin.app.service.PostService;
import com.lanvelin.app.service.UserService;
import com.lanvelin.app.widget.ImageHelper;
import com.lanvelin.app.widget.LoadingDialog;
import com.lanvelin.app.widget.PullDownListener;
import com.lanvelin.app.widget.PullDownView;
import com.lanvelin.app.widget.TitleBar;
import com.lanvelin.imageloader.AsyncImageLoader;
import com.shangliuxue.app.R;

import java.util.ArrayList;
import java.util.List;

public class PostDetailActivity extends BaseActivity {

	Dialog sendingDialog = null;
	PullDownView pullDownView;
	ListView replyListView;//回复列表
	ItemAdapter replyAdapter;
	EditText replyInput;
	ViewGroup sendReplyButton;//发表回复按钮
	/**
	 * Backing list shared with replyAdapter; changes to it show after the adapter is notified.
	 */
	List replyList = new ArrayList();//回复列表
	
	boolean refreshing;
	boolean loadingMore;
	
	//帖子
	Post postInfo;
	LinearLayout postImgContainer;//帖子图片区域
	LinearLayout praiseContainer;//赞
	
	//dataType
	String dataType;
	String className;
	//帖子
	ImageView avatarIcon;//头像
	TextView userNameText;//用户名
	TextView pubTimeText;//发布时间
	TextView postText;//帖子内容
	TextView viewCountText;//浏览数
	TextView commCountText;//评论数
	TextView praiseCountText;//点赞数
	
	//页码
	int totalPages = 1;
	int pageCount = 1;
	int replyPageNum = 1;
	
	/**
	 * bindPostInfo runs here, after the header views are found and before the header is added to
	 * the list, so the header is filled the first time it is shown.
	 */
	private void initHeaderAndList(){
		View postDetailHeader = LayoutInflater.from(this).inflate(R.layout.layout_header_postdetail, null);
		avatarIcon = (ImageView)postDetailHeader.findViewById(R.id.avatarIcon);
		userNameText = (TextView)postDetailHeader.findViewById(R.id.uname);
		pubTimeText = (TextView)postDetailHeader.findViewById(R.id.pubTime);
		postText = (TextView)postDetailHeader.findViewById(R.id.post);
		
		postImgContainer = (LinearLayout)postDetailHeader.findViewById(R.id.postImgSpan);
		praiseContainer = (LinearLayout)postDetailHeader.findViewById(R.id.praiseSpan);
		praiseContainer.setClickable(false);
		viewCountText = (TextView)postDetailHeader.findViewById(R.id.viewCount);
		commCountText = (TextView)postDetailHeader.findViewById(R.id.commCount);
		praiseCountText = (TextView)postDetailHeader.findViewById(R.id.praiseCount);
		bindPostInfo();
		
		pullDownView = (PullDownView)findViewById(R.id.pullContent);
		pullDownView.setRefreshListener(refreshListener);
		replyListView = (ListView)findViewById(R.id.replylist);
		
		replyListView.addHeaderView(postDetailHeader);//添加到列表头部
		//添加到列表底部
		replyListView.addFooterView(createFooterView());
		
		replyAdapter = new ItemAdapter(this, replyList);
		replyListView.setAdapter(replyAdapter);
		
		replyInput = (EditText)findViewById(R.id.replyInput);
		sendReplyButton = (ViewGroup)findViewById(R.id.sendReply);
		// The watcher is expected to enable the send button once there is input.
		sendReplyButton.setEnabled(false);//初始时没有输入内容，禁用发表按钮
		replyInput.addTextChangedListener(new ReplyInputWatcher(this));
		sendReplyButton.setOnClickListener(new SendReplyClickListener(this));
		
		// Touches on the list go to a listener that hides the soft keyboard.
		replyListView.setOnTouchListener(new HideKeyboardTouchListener(this));
	}
	
	private View createFooterView(){
		// A blank spacer, footheight tall, placed after the last reply.
		View footerView = new View(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				        getResources().getDimensionPixelSize(R.dimen.footheight));
		footerView.setLayoutParams(params);
		return footerView;
	}
	
	final void bindPostInfo(){
		if(postInfo != null){
			String uname = postInfo.getUser() != null ? postInfo.getUser().getUname() : null;
			// The user name falls back to the numeric uid when it is empty or the text "null" in
			// any case, so uid 42 shows as "42".
			if(TextUtils.isEmpty(uname) || "null".equalsIgnoreCase(uname)){
				uname = postInfo.getUid() + "";
			}
			userNameText.setText(uname);
			pubTimeText.setText(postInfo.getCtime());
			
			// The content is hidden when it is empty or exactly "null"; this match is
			// case-sensitive, unlike the name check above.
			if(TextUtils.isEmpty(postInfo.getContent()) || "null".equals(postInfo.getContent())){
				postText.setVisibility(View.GONE);
			}else{
				postText.setVisibility(View.VISIBLE);
				postText.setText(postInfo.getContent());
			}
			
			viewCountText.setText(postInfo.getClickCount() +"");
			commCountText.setText(postInfo.getCommentCount() +"");
			praiseCountText.setText(postInfo.getFavCount()+"");
			ImageHelper.displayAvatar(postInfo.getUser() != null ? postInfo.getUser().getAvatar(): null, avatarIcon);
			// removeAllViews runs first so that calling bindPostInfo again, after loadPost,
			// replaces the image instead of adding a second one.
			if(!TextUtils.isEmpty(postInfo.getImgUrl())){//存在图片
				postImgContainer.removeAllViews();
				postImgContainer.addView(createImageView());
			}
			
			//点赞
			praiseContainer.setOnClickListener(new PraiseClickListener(this));
		}
	}
	
	final void onPraiseClick(){
		// Disabled before the request so repeated taps cannot send several likes. The animation
		// plays only when the network is connected, but the request is sent either way.
		praiseContainer.setEnabled(false);
		if(isNetworkConnected()){
			playPraiseAnimation();
		}
		
		putRequest("zan", InfoNewsService.getInstance(this).requestLike(dataType, Integer.valueOf(postInfo.getFid()), new LikeRequestCallback(this)), false);
	}
	
	/**
	 * Scales praiseCountText up to 1.5x in 500 ms and back to 1.0x in another 500 ms, with X and Y
	 * running together, for 1000 ms in all.
	 */
	@SuppressLint("NewApi")
	private void playPraiseAnimation(){
		//第一次动画
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(praiseCountText, "scaleX", 1.5f);
		scaleX.setDuration(500);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(praiseCountText, "scaleY", 1.5f);
		scaleY.setDuration(500);
		//第二次动画
		ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(praiseCountText, "scaleX", 1.0f);
		scaleX2.setDuration(500);
		ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(praiseCountText, "scaleY", 1.0f);
		scaleY2.setDuration(500);
		//两次动画关联起来
		AnimatorSet s1 = new AnimatorSet();
		s1.play(scaleX2).after(scaleX);
		AnimatorSet s2 = new AnimatorSet();
		s2.play(scaleY2).after(scaleY);
		AnimatorSet sets = new AnimatorSet();
		sets.play(s1).with(s2);
		sets.start();
	}
	
	private View createImageView(){
		//大小是屏宽的二分之一
		ImageView image = new ImageView(this);
		// The height is half the screen width: 1080 px gives a 540 px image. The view stays
		// disabled, showing a placeholder, until a drawable is set.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
		params.height = UserService.getInstance(this).getScreenWidth()/2;
		params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.infordetail_img_marginbottom));
		image.setLayoutParams(params);
		image.setImageResource(R.drawable.ic_pic_loading);
		image.setEnabled(false);
		
		Drawable cachedImg = AsyncImageLoader.getInstance(this).loadDrawable(postInfo.getImgUrl(), new ImageViewLoadCallback(this,image));
		// A cached image shows at once and makes the view clickable; otherwise
		// ImageViewLoadCallback receives the loaded image later.
		if(cachedImg != null){
			image.setBackgroundResource(0);
			image.setImageDrawable(cachedImg);
			image.setEnabled(true);
		}
		
		image.setOnClickListener(new ImageClickListener(this));
		return image;
	}
	
	private void setupTitleBar(){
		TitleBar titleBar = new TitleBar(this);
		titleBar.setBackEnabled(true);
		titleBar.setTitle("帖子");
		titleBar.build();
	}
	
	public void loadReplyPage(int page){
		// The callback is given the requested page number.
		putRequest("getPostDetail", PostService.getInstance(this).requestComments(postInfo.getType(), postInfo.getFid(), page, new ReplyRequestCallback(this,page)), true);
		// The handler slot 0 is registered for this request; loadPost uses slot 1.
		registerCallback(0, new ReplyListResponseHandler(this));
	}

	public void sendReply(String msg)
	{
		// The sending dialog is shown before the request goes out; showSendingDialog first
		// dismisses any loading dialog.
		showSendingDialog();
		InfoNewsService.getInstance(this).requestComment(dataType, Integer.valueOf(postInfo.getFid()), msg, new ReplyCallback(this));
	}
	
	final boolean isReplyEnabled()
	{
		// Always true.
		return true;
	}
	
	final void onReplyFailed()
	{
		// The ReplyFailTask runs on handler's thread, not the caller's.
		handler.post(new ReplyFailTask(this));
	}
	
	final void onReplySent()
	{
		handler.post(new ReplySuccessTask(this));
	}
	
	private void showSendingDialog()
	{
		// Only one dialog shows at a time. The sending dialog is created once and cannot be
		// cancelled by the user.
		dismissLoading();
		if (sendingDialog == null)
		{
			sendingDialog = new LoadingDialog(this, true);
			sendingDialog.setCancelable(false);
		}
		sendingDialog.show();
	}
	
	final void hideSendingDialog()
	{
		if ((this.sendingDialog != null) && (this.sendingDialog.isShowing()))
		{
			try
			{
				this.sendingDialog.dismiss();
			}
			catch (Exception e)
			{
			}
		}
	}
	
	// 回复页已合并：恢复内容区
	final void updateReplyState()
	{
		showContent();
	}
	
	final void finishLoading()
	{
		handler.post(new ListFooterUpdateTask(this));
	}
	
	/**
	 * As a field initializer, this is set before onCreate runs, so initHeaderAndList can register
	 * it.
	 */
	private PullDownListener refreshListener = new PostDetailLoadListener(this);
	
	@Override
	protected void bindViews(String msg){
		super.bindViews(msg);
		// The error view replaces the content only when nothing has been shown yet (no post and no
		// replies); tapping it reloads the page.
		if((postInfo == null) && replyList.isEmpty()){//第一次加载
			contentView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			errorTipView.setText(msg);
			errorView.setOnClickListener(new PageReloadClickListener(this));
			errorShown = true;
		}
	}
	
	public void loadPost(){
		// Re-fetches the post by dataType, fid and class. Its result handler goes in slot 1, apart
		// from the reply pages in slot 0.
		putRequest("updatePostReply", PostService.getInstance(this).requestPostById(dataType,postInfo.getFid(),className, new PostRequestCallback(this)), false);
		registerCallback(1,new PostDetailResponseHandler(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The post is passed through the ImageHolder singleton, not through the intent. If it is
		// null, the activity shows a toast and finishes before any layout is set.
		postInfo = ImageHolder.getInstance().getPost();
		dataType = getIntent().getStringExtra("datatype");
		className = getIntent().getStringExtra("class");
		
		if(postInfo == null){
			Toast.makeText(this, "未找到相关帖子", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		setContentView(R.layout.activity_postdetail);
		//标题栏
		setupTitleBar();
		//header,list，footer 布局
		initHeaderAndList();
		loadPost();
		// The pull-down refresh starts right after the post request is sent, so the two loads run
		// side by side.
		pullDownView.startRefresh();
	}
}
