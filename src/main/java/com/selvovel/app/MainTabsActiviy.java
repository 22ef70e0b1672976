/*
 * Hosts the app's main screen: four tabs (资讯, 资料, 讨论, 伙伴), each running its own activity inside a
 * TabHost, and a slide-out drawer holding the user's avatar, name and favorites entry. The avatar
 * change runs as a chain of activity results: gallery (100) or camera (200) leads to the system
 * crop screen (300), and the cropped file is then uploaded through UserService. While that chain
 * runs, the activity keeps its state in fields: photoDir, cameraFile, cropFile and the upload
 * request. Each lifecycle callback reports itself to ActivityStatusManager, which exitApp also
 * uses to close every tracked activity.
 */
package com.selvovel.app;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvelin.app.net.http.task.AsyncRequest;
import com.lanvelin.app.service.UserService;
import com.lanvelin.app.data.StorageUtils;
import com.lanvelin.app.widget.DialogFactory;
import com.lanvelin.app.widget.LoadingDialog;
import com.lanvelin.app.widget.NameChangeDialog;
import com.lanvelin.imageloader.AsyncImageLoader;
import com.lanvelin.image.BitmapUtils;
import com.lanvelin.imageloader.LocalImageCacheManager;
import com.shangliuxue.app.R;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Also serves as the single click listener for the drawer toggle, avatar, name row and favorites
 * row, dispatching on the view id.
 */
public class MainTabsActiviy extends TabActivity implements View.OnClickListener {
	

	//导航按钮
	View drawerToggle = null;
	
	//信息发布栏
	View rightOperationSpan = null;
	TextView opText = null;
	
	//主区域Tab
	TabHost tabHost = null;
	
	//滑出边栏
	DrawerLayout drawerLayout = null;
	ViewGroup userInfoView = null;
	ViewGroup tabContainer  = null;
	
	//用户信息区
	ImageView avatarView = null;
	TextView userNameText = null;
	TextView titleText = null;
	ViewGroup nameSpan = null;
	View favListView = null;
	
	//相册相关变量
	File photoDir = null;
	/**
	 * Named by timeFormat, so two captures in the same second reuse the same file name.
	 */
	File cameraFile = null;//拍摄照片
	File cropFile = null;  //剪裁照片
	protected Dialog progressDialog;//提示框
	AsyncRequest uploadRequest;//上传头像请求
	long lastBackPressTime = 0;//上次返回
	SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/**
	 * Set to 0 when the crop source came from the gallery and 1 when it came from the camera;
	 * stays -1 until a crop is started.
	 */
	int pickSource = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is registered as current before any views exist, so ActivityStatusManager
		// tracks it even if later setup throws.
		ActivityStatusManager.getInstance(this).markCreated(this);
		ActivityStatusManager.getInstance(this).setCurrentActivity(this);
		setContentView(R.layout.activity_main);
		initViews();
		// The launching intent may name a tab; it is applied only after setupTabs has added all
		// four tabs.
		selectTabFromIntent(getIntent());
		
		// Asks Umeng to check for an update on every launch, over any network and not only Wi-Fi.
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStatusManager.getInstance(this).markDestroyed(this);
	}



	/**
	 * aspectX and aspectY of 4:4 make the crop square, scaled to 512x512 JPEG. Because return-data
	 * is false, the result is written to the output Uri and not returned in the result intent.
	 */
	public static Intent createCropIntent(Uri uri,Uri output){
		//启动系统裁剪界面
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri,"image/*");//照片源
		intent.putExtra("output",output);//照片目标
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 4);
		intent.putExtra("return-data", false);
		intent.putExtra("scale", true);
		intent.putExtra("outputX", 512);
		intent.putExtra("outputY", 512);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		return intent;
	}
	
	public static Intent createCaptureIntent(File outputFile){
		//拍照，结果写入指定文件
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE,null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(outputFile));
		return intent;
	}
	
	
	private View createTabIndicator(int tabIndex){
		ViewGroup view = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.tab_item, null);
		TextView textView = (TextView)view.findViewById(R.id.tab_item_text);
		TextView iconView = (TextView)view.findViewById(R.id.tab_item_icon);
		// Indices 0 to 3 must match the order of addTab in setupTabs; any other index returns the
		// layout with no text or icon set.
		switch(tabIndex){
		case 0://资讯
			textView.setText("资讯");
			textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_info, 0, 0);
			break;
		case 1://资料
			textView.setText("资料");
			textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_data, 0, 0);
			break;
		case 2://讨论
			textView.setText("讨论");
			textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_discus, 0, 0);
			break;
		case 3:
			textView.setText("伙伴");
			textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_partner, 0, 0);	
			break;
		}
		return view;
	}
	
	/**
	 * A "tabid" extra of 2 opens the discussion tab. A missing extra yields -1 and keeps the
	 * current tab.
	 */
	private void selectTabFromIntent(Intent intent){
		int tabId = intent.getIntExtra("tabid", -1);
		if(tabId != -1){
			tabHost.setCurrentTab(tabId);
		}
	}
	
	/**
	 * icon must be a BitmapDrawable because of the cast. The radius is half the bitmap width, so a
	 * 200px-wide avatar is rounded with radius 100.
	 */
	void setAvatarDrawable(Drawable icon){
		//将图标裁剪成圆形
		Bitmap bm = ((BitmapDrawable)icon).getBitmap();
		//bitmap.getWidth()/2 为圆形图标的半径，设置ImageView的ScaleType=FIT_XY才能保证图标显示为圆形
		avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
		Bitmap roundBitmap = BitmapUtils.toRoundBitmap(bm, bm.getWidth()/2);
		avatarView.setImageBitmap(roundBitmap);
	}
	
	private void initViews(){
		drawerLayout = (DrawerLayout)findViewById(R.id.drawerlayout);
		userInfoView = (ViewGroup)findViewById(R.id.userinfo);
		tabContainer = (ViewGroup)findViewById(android.R.id.tabhost);
		
		drawerToggle = findViewById(R.id.drawerToggle);
		drawerToggle.setOnClickListener(this);
		
		avatarView = (ImageView)findViewById(R.id.avatar);
		userNameText = (TextView)findViewById(R.id.uname);
		userNameText.setText(UserService.getInstance(this).getDisplayName());
		nameSpan = (ViewGroup)findViewById(R.id.nameSpan);
		nameSpan.setOnClickListener(this);
		
		avatarView.setOnClickListener(this);
		//加载用户头像
		loadAvatar();
		
		//我的收藏
		favListView = findViewById(R.id.myFavList);
		favListView.setOnClickListener(this);
		
		titleText = (TextView)findViewById(R.id.titleText);
		
		rightOperationSpan = findViewById(R.id.rightOperationSpan);
		opText = (TextView)findViewById(R.id.opText);
		
		// tabHost comes from TabActivity.getTabHost, which requires the layout to contain
		// android.R.id.tabhost (found above as tabContainer).
		drawerLayout.setDrawerListener(new DrawerSelectionListener(this));
		tabHost = getTabHost();
		setupTabs();
	}
	
	private void setupTabs(){
		// The tags "0" to "3" also serve as the LocalActivityManager ids of the tab activities;
		// onActivityResult looks up tabs "2" and "3" by them.
		final TabHost.TabSpec info = tabHost.newTabSpec("0").setIndicator(createTabIndicator(0)).setContent(new Intent(MainTabsActiviy.this, InfoMainActivity.class));
		final TabHost.TabSpec data = tabHost.newTabSpec("1").setIndicator(createTabIndicator(1)).setContent(new Intent(this, DataActivity.class));
		final TabHost.TabSpec disc = tabHost.newTabSpec("2").setIndicator(createTabIndicator(2)).setContent(new Intent(MainTabsActiviy.this, DiscuzActivity.class));
		final TabHost.TabSpec part = tabHost.newTabSpec("3").setIndicator(createTabIndicator(3)).setContent(new Intent(MainTabsActiviy.this, PartnerActivity.class));
		tabHost.addTab(info);
		tabHost.addTab(data);
		tabHost.addTab(disc);
		tabHost.addTab(part);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}
	
	private void showUserInfoDialog(){
		new NameChangeDialog(this,userNameText).show();
	}
	
	private void exitApp(){
		// Finishes every activity ActivityStatusManager tracks, then this one.
		ActivityStatusManager.getInstance(this).finishAll();
		finish();	
	}
	
	//拍照
	final void takePhoto(){
		prepareCaptureFile();
		Intent intent = createCaptureIntent(cameraFile);
		startActivityForResult(intent, 200);
	}

	private void prepareCaptureFile(){
		// The cache directory is created if absent. cameraFile gets a timestamp name such as
		// 20240101123000.jpg, built from the yyyyMMddHHmmss pattern.
		System.gc();//请求系统回收不再使用的内存
		photoDir = StorageUtils.getCacheDirectory(this);
		photoDir.mkdirs();
		cameraFile = new File(photoDir,timeFormat.format(new Date()) + ".jpg");
	}
	
	//从相册选取照片
	final void pickImageFromGallery(){
		// Called even for gallery picks because createCropFile needs photoDir to have been set.
		prepareCaptureFile();
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 100);
	}
	
	//上传剪裁后的头像
	private void uploadCroppedAvatar(){
		showLoading(new DialogCancelListener(this));
		// The returned request is stored in a field so it stays reachable after the loading dialog
		// is shown.
		uploadRequest = UserService.getInstance(this).uploadAvatar(cropFile, new AvatarUploadCallback(this));
	}
	
	/**
	 * Deletes both temporary images if they exist, hands the failure UI to AvatarUploadFailTask on
	 * avatarView's message queue, and closes the loading dialog.
	 */
	final void onAvatarChangeFailed(){
		if(cropFile != null){
			cropFile.delete();
		}
		if(cameraFile != null){
			cameraFile.delete();
		}
		avatarView.post(new AvatarUploadFailTask(this));
		hideLoading();
	}
	
	private File createCropFile(){
		// A random UUID name keeps every crop target distinct, even when two crops start in the
		// same second.
		cropFile = new File(photoDir,UUID.randomUUID().toString() + ".jpg");
		return cropFile;
	}
	
	private void loadAvatar(){
		final String type = UserService.getInstance(this).getAvatarSource();
		final String avatarUrl = UserService.getInstance(this).getAvatarPath();
		// "local" decodes a sampled bitmap from the stored file path. "net" uses the image loader.
		// Any other source leaves the layout's default image in place.
		if("local".equals(type)){
			//本地图片
			File imgFile = new File(avatarUrl);
			Bitmap bm =LocalImageCacheManager.getInstance(this).decodeSampledBitmap(imgFile);
			avatarView.setImageBitmap(bm);
		} else if("net".equals(type)){
			//网络图片
			Drawable icon = AsyncImageLoader.getInstance(this).loadDrawable(UserService.getInstance(this).getAvatarPath(), new AvatarImageLoadCallback(this));
			// A null result means no cached copy exists, so the avatar is not set here.
			if(icon != null){
				//存在缓存
				setAvatarDrawable(icon);
			}
		}
	}
	
	public void showAvatarPicker() { // 创建对话框
		String[] items = new String[] { "本地图片", "拍照" };
		// Item 0 is the gallery option and item 1 the camera option; OptionSelectListener receives
		// the choice.
		DialogFactory.createListDialog(this, "请选择", items,new OptionSelectListener(this)).show();
	}
	
	/**
	 * A single LoadingDialog is reused. A null listener keeps whatever cancel listener was set
	 * before.
	 */
	public void showLoading(DialogInterface.OnCancelListener listener){
		if(progressDialog == null){
			progressDialog  = new LoadingDialog(this,false);
		}
		if(listener != null){
			progressDialog.setOnCancelListener(listener);
		}
		
		progressDialog.show();
	}
	
	public void hideLoading(){
		// Errors thrown by dismiss are swallowed, so hiding never throws.
		if(progressDialog != null && progressDialog.isShowing()){
			try{
				progressDialog.dismiss();
			}catch(Exception e){
				//ignore
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Gallery result: the picked image Uri is cropped into a new cropFile. A null data intent
		// shows "读取图片失败" and stops.
		if(requestCode == 100 && resultCode == RESULT_OK){
			if(data == null){
				Toast.makeText(this, "读取图片失败",Toast.LENGTH_SHORT).show();
				return;
			}
			final Uri srcUri = data.getData();
			//开始剪裁照片
			try{
				pickSource = 0;
				// If starting the crop screen throws, the avatar change stops here as a failed one.
				startActivityForResult(createCropIntent(srcUri,Uri.fromFile(createCropFile())), 300);
			}catch(Exception e){
				onAvatarChangeFailed();
			}
		}else if(requestCode == 200 && resultCode == RESULT_OK){
			// Camera result: the photo is already in cameraFile, so its file Uri is the crop
			// source. If cameraFile is null, nothing happens.
			if(cameraFile != null){
				try{	
					pickSource = 1;
					startActivityForResult(createCropIntent(Uri.fromFile(cameraFile),Uri.fromFile(createCropFile())), 300);
				}catch(Exception e){
					onAvatarChangeFailed();
				}
			}
		}else if(requestCode == 300 && resultCode == RESULT_OK){
			//图片剪裁完成，开始上传图片
			uploadCroppedAvatar();
			return;
		}else if ((requestCode == 400 || requestCode == 500)
				&& resultCode == RESULT_OK) {

			// Request 400 refreshes the tab tagged "2" and 500 refreshes the tab tagged "3"; both
			// tab activities are cast to PostListActivity.
			PostListActivity activity = (PostListActivity) getLocalActivityManager()
					.getActivity(requestCode == 400 ? "2" : "3");
			activity.pullDownView.startRefresh();
		}
	}

	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
			case R.id.avatar:
				showAvatarPicker();
				break;
			case R.id.nameSpan:
				showUserInfoDialog();
				break;
			case R.id.drawerToggle:
				// Toggles the drawer: it closes if open and opens if closed.
				drawerToggle.setSelected(true);
				if(drawerLayout.isDrawerOpen(userInfoView)){
					drawerLayout.closeDrawer(userInfoView);
				}else{
					drawerLayout.openDrawer(userInfoView);
				}
				break;
			case R.id.myFavList:
				startActivity(new Intent(this,FavListActivity.class));
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back first closes an open drawer. Otherwise, a press at t=5000 ms after a previous one
		// at 0 gives delta 5000 ≥ 1000, so only the toast shows and the time is stored. A second
		// press at 5600 gives delta 600 and exits the app.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(drawerLayout.isDrawerOpen(userInfoView)){
				drawerLayout.closeDrawer(userInfoView);
				return true;
			}
			//连续按两次后退，退出应用
			long current  = System.currentTimeMillis();
			long delta = current - lastBackPressTime;
			if(delta >= 1000){
				lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				return true;
			}
			exitApp();
		}
		return super.onKeyDown(keyCode,event);
	}
	
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// With the activity already running, a new intent can still switch the tab.
		selectTabFromIntent(intent);
	}


	@Override
	protected void onResume() {
		super.onResume();
		ActivityStatusManager.getInstance(this).markResumed(this);
	}



	@Override
	protected void onStart() {
		super.onStart();
		ActivityStatusManager.getInstance(this).markStarted(this);
	}



	@Override
	protected void onStop() {
		super.onStop();
		ActivityStatusManager.getInstance(this).markStopped(this);
	}
}
