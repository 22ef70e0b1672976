/*
 * Shows one news article by id: onCreate rejects a missing id and reads the stored favorite state,
 * then loadData requests the article through InfoNewsService and registers a response handler on
 * code 0. showInfo copies the info field into the views and adds one image view per image URL,
 * while bindViews swaps in a retry screen when no article is present. The more menu toggles the
 * favorite or shares, the like area sends a praise request, and the reply area opens the reply
 * list.
 */
package com.selvovel.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvelin.app.model.Article;
import com.lanvelin.app.net.http.task.AsyncRequest;
import com.lanvelin.app.service.InfoNewsService;
import com.lanvelin.app.service.UserService;
import com.lanvelin.app.widget.MenuDialog;
import com.lanvelin.imageloader.AsyncImageLoader;
import com.shangliuxue.app.R;

import java.util.ArrayList;
import java.util.List;

public class InfoDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private int infoId = -1;
	/**
	 * Decides which favorite label buildMenuItems offers; it is read from storage in onCreate and
	 * updated by toggleFavorite.
	 */
	private boolean favorited = false;
	
	View backButton;
	View moreButton;
	ViewGroup contentLayout;
	TextView titleView;
	TextView sourceView;
	TextView dateView;
	ViewGroup zanLayout;
	ViewGroup replyLayout;
	TextView zanCountView;
	TextView commentCountView;
	TextView articleTextView;
	ViewGroup imageContainer;
	Article info;
	
	private void showMoreMenu(int x, int y) { //x=0, y= 上去的高度
		
		final List<String> items = buildMenuItems();
		MenuDialog menu = new MenuDialog(InfoDetailActivity.this, listToArray(items), new InfoDetailMenuListener(this, items));
		menu.setOnCancelListener(new InfoDetailCancelListener(this));
		menu.setOnDismissListener(new InfoDetailDismissListener(this));
		menu.showAt(x, y);
	}
	
	/**
	 * Copies the menu labels in order into an array for MenuDialog; a null or empty list yields
	 * null rather than an empty array.
	 */
	private String[] listToArray(List<String> strList) {
		
		if(strList == null || strList.isEmpty()) {
			return null;
		}
		
		String[] strs = new String[strList.size()];
		
		for(int i=0; i<strList.size(); i++) {
			strs[i] = strList.get(i);
		}
		
		return strs;
	}

	private View createImageView(int index) {
		
		ImageView imageView = new ImageView(this);
		// Height starts at 0 and is replaced by half the screen width, e.g. 1080 px wide gives 540
		// px, so each image gets a 2:1 box before it loads.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		layoutParams.height = UserService.getInstance(this).getScreenWidth()/2;
		layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.infordetail_img_marginbottom));
		imageView.setLayoutParams(layoutParams);
		imageView.setImageResource(R.drawable.ic_pic_loading);
		// The tag holds the image URL, and the view stays disabled, so taps are ignored, until a
		// drawable is shown.
		imageView.setTag(info.getImgList().get(index));
		imageView.setEnabled(false);
		
		Drawable drawable = AsyncImageLoader.getInstance(this).loadDrawable((String) info.getImgList().get(index), 
				new InfoDetailImageLoadListener(this, imageView));
		
		// A drawable returned at once is shown directly and enables the view; otherwise the
		// loading placeholder stays and the load listener, which was given this view, handles the
		// later result.
		if(drawable!=null){
			imageView.setBackgroundResource(0);
			imageView.setImageDrawable(drawable);
			imageView.setEnabled(true);
		}
		
		imageView.setOnClickListener(new InfoDetailImageClickListener(this, index));
		
		return imageView;
	}

	/**
	 * Flag 1 saves the article as a favorite and 0 removes it, each with a toast; any other value
	 * changes nothing.
	 */
	final void toggleFavorite(int favoriteFlag) {
		
		/*收藏，持久化*/
		if(favoriteFlag == 1) {
			InfoNewsService.getInstance(this).saveFavoriteInfo(info);
			favorited = true;
			Toast.makeText(this, "已加入收藏", Toast.LENGTH_SHORT).show();
		} else if(favoriteFlag == 0){
			InfoNewsService.getInstance(this).removeFavorite(info);
			favorited = false;
			Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initViews() {
		
		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(this);
		moreButton = findViewById(R.id.more);
		moreButton.setOnClickListener(this);
		
		contentLayout = (ViewGroup) findViewById(R.id.content);
		contentLayout.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.postTitle);
		sourceView = (TextView) findViewById(R.id.postSource);
		dateView = (TextView) findViewById(R.id.pubdate);
		zanLayout = (ViewGroup) findViewById(R.id.zan);
		zanLayout.setOnClickListener(this);
		replyLayout = (ViewGroup) findViewById(R.id.reply);
		replyLayout.setOnClickListener(this);
		commentCountView = (TextView) findViewById(R.id.textComment);
		zanCountView = (TextView) findViewById(R.id.textZan);
		articleTextView = (TextView) findViewById(R.id.infor);
		imageContainer = (ViewGroup) findViewById(R.id.inforImgSpan);
	}

	final void showInfo() {
		
		// An article with no images hides the image container; otherwise one view per URL is
		// appended in list order, index 0 first.
		if(info.getImgList().isEmpty()) {
			imageContainer.setVisibility(View.GONE);
		} else {
			for(int i=0 ; i<info.getImgList().size(); i++) {
				imageContainer.addView(createImageView(i));
			}
		}
		
		articleTextView.setText(Html.fromHtml(String.valueOf(info.getContent())));
		titleView.setText(info.getTitle());
		sourceView.setText("来源："+info.getSource());
		dateView.setText(info.getPubDate());
		// Counts go through String.valueOf so setText gets text; an int passed straight to setText
		// would be read as a string resource id.
		commentCountView.setText(String.valueOf(info.getCommCount()));
		zanCountView.setText(String.valueOf(info.getPraiseCount()));
	}

	
	private void openReply() {
		
		Intent intent = new Intent(InfoDetailActivity.this, ReplyListActvity.class);
		intent.putExtra("id", infoId);
		intent.putExtra("datatype", "new");
		startActivityForResult(intent, 200);
	}
	
	/**
	 * 点赞
	 */
	private void praise() {
		
		// The like area is disabled before the request goes out, so further taps cannot send
		// another like in the meantime.
		zanLayout.setEnabled(false);
		
		AsyncRequest request = InfoNewsService.getInstance(this).requestLike("new",
				infoId, new InfoDetailZanCallback(this));
		
		putRequest("zan", request, false);
	}
	
	private List<String> buildMenuItems() {
		
		List<String> menuItems = new ArrayList<>();
		
		// The list always has two entries: the favorite toggle label, chosen by favorited, then
		// share.
		if(!favorited) {
			menuItems.add("收藏");
		} else {
			menuItems.add("取消收藏");
		}
		
		menuItems.add("分享");
		return menuItems;
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
	        case R.id.back:
	        	finish();break;
	        case R.id.more:
	        	showMoreMenu(0, v.getMeasuredHeight());
	        	v.setSelected(true);
	        	break;
	        case R.id.reply:
	        	openReply();
	        	break;
	        case R.id.zan:
	        	praise();
	        	break;
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infodetail);
        infoId = getIntent().getIntExtra("id", -1);
        
        // -1 is the getIntExtra default, so it means the id extra was absent; return after finish
        // keeps initViews and loadData from running.
        if(infoId == -1) {
			Toast.makeText(this, "不存在的id="+infoId, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
        
        favorited = InfoNewsService.getInstance(this).isFavorite(infoId);
        initViews();
        loadData();
    }

	final void loadData() {

		AsyncRequest request = InfoNewsService.getInstance(this).requestInfoById(
				String.valueOf(infoId), new InfoDetailRequestCallback(this));
		
		putRequest("infodetail", request, true);
		registerCallback(0, new InfoDetailResponseHandler(this));
	}
	
    @Override
    protected void bindViews(String errorMsg) {
    	
    	super.bindViews(errorMsg);
    	
    	// Only a null article brings up the error screen; tapping it retries through
    	// InfoDetailRetryClickListener, and errorShown records that the error view is showing.
    	if(info == null) {
        	contentLayout.setVisibility(View.GONE);
    		errorView.setVisibility(View.VISIBLE);
    		this.errorTipView.setText(errorMsg);
    		errorView.setOnClickListener(new InfoDetailRetryClickListener(this));
    		errorShown = true;
    	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
