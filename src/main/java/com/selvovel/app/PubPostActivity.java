/*
 * Compose screen for a post with text and at most one image, taken by the camera (request 200) or
 * picked from the gallery (request 100). Each result goes to loadImageFromUri, which runs a
 * LoadImageTask. showPreview then makes the chosen file the only entry in selectedFiles, recycles
 * the previous bitmap and deletes the previous capture file. submitPost looks up the selected
 * files in the cache directory by name and sends them with the text through PostService. If there
 * is text, Back asks for confirmation before the screen is left.
 */
package com.selvovel.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.data.StorageUtils;
import com.lanvelin.app.service.PostService;
import com.lanvelin.app.widget.TitleBar;
import com.lanvelin.app.widget.DialogFactory;
import com.lanvelin.app.widget.ProgressDialog;
import com.lanvelin.imageloader.LocalImageCacheManager;
import com.shangliuxue.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 发帖：支持摄像头拍照和相册选择，只附带一张图片。
 */
public class PubPostActivity extends BaseActivity implements TextWatcher {
	ImageView picSelectButton;
	Button pubButton;
	RelativeLayout bottomSpan;
	EditText postContent;
	ScrollView editSpan;
	String categoryId;
	String categoryName;
	String dataType;
	String dataTypeName;
	//选择图片
	File captureFile; //最近一次拍照文件
	Bitmap currentBitmap;
	Bitmap previousBitmap;
	File previousFile;
	File imageDir;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	//发帖
	ProgressDialog pendingDialog;
	volatile boolean loadFinished = false;
	Handler uiHandler = new Handler();
    ImageView previewImage;
    ArrayList<File> selectedFiles = new ArrayList<File>();
	//图片来源：0 相册，1 拍照
	int pickSource = -1;

	// 异步加载图片
	LoadImageTask loadTask;
	/**
	 * Stops any running image load and drops the reference, so a later load starts from nothing.
	 */
	final void cancelLoad() {
		if(loadTask != null) {
			 loadTask.cancel(true);
			 loadTask = null;
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}

	/**
	 * The activity registers itself as the text watcher in initViews, but all three callbacks are
	 * empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataType = getIntent().getStringExtra("datatype");
		dataTypeName = getIntent().getStringExtra("datatypename");
		categoryId = getIntent().getStringExtra("class");
		categoryName = getIntent().getStringExtra("classname");
		setContentView(R.layout.activity_pubpost);
		setupTitleBar();
		initViews();
	}
	
	@Override
	protected void handleTimeout(int requestType, boolean resend) {
		dismissLoading();
		Toast.makeText(this, "发布失败：请求超时，请重试", Toast.LENGTH_SHORT).show();
	}
	
	//选择图片
	private boolean isPickAllowed() {
		return true;
	}
	
	/**
	 * Reads the EXIF orientation tag. Returns true only for ROTATE_90. A read error, a missing tag
	 * (read as -1) or any other rotation such as 180 or 270 gives false.
	 */
	public boolean isRotated90(String filename) {
		try {
			ExifInterface exif = new ExifInterface(filename);

			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, -1);

			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				return true;

			} 
		} catch (IOException e) {
			return false;
		}
		return false;
	}
	
	//发帖
	public File[] getUploadFiles() {
		// The array always has one slot per selected file. A slot stays null when no regular file
		// with that name is in the cache directory.
		File[] upfiles = new File[selectedFiles.size()];
		for(int i = 0; i < selectedFiles.size(); i++) {
			File srcFile = new File(StorageUtils.getCacheDirectory(this), selectedFiles.get(i).getName());
			if(srcFile.exists() && srcFile.isFile()) {
				upfiles[i] = srcFile;
			}
		}
		return upfiles;
	}
	
	/**
	 * Writes the bitmap as a full-quality JPEG named by the current second, then shrinks it to the
	 * 500 KB limit and recycles the bitmap. On any exception it logs and still returns the file
	 * object.
	 */
	File saveBitmap(Bitmap bitmap) {
		FileOutputStream fos = null;
		File recentFile = null;
		try {
			recentFile = new File(imageDir, dateFormat.format(new Date()) + ".jpg");
			recentFile.createNewFile();
			fos = new FileOutputStream(recentFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			//限制发送图片：500k
			recentFile = compressToLimit(bitmap, recentFile, 500, 100);
			if( bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
			}
		} catch (Exception e) {
			AppLog.logWarning("PubPostMultiPicActivity", "error:", e);
		} finally{
			if(fos != null){
				try {
					fos.flush();
				} catch (Exception e) {
				} finally {
					try {
						fos.close();
					} catch (Exception e2) {
					}
				}
			}
		}
		return recentFile;
	}

    /**
     * Recursive loop: while the file is over size KB and quality is above 2, it rewrites the same
     * path at quality two lower. Because length()/1024 rounds down, a 513,023-byte file counts as
     * 500 KB and passes a 500 limit. At 600 KB it rewrites at 98, then 96, and so on. The lowest
     * quality ever written is 2, reached from 4. A size of -1 turns the limit off.
     */
    private File compressToLimit(Bitmap bitmap, File file, long size, int qfactor) throws IOException {
		File recentFile = file;
		//文件大于size(KB)且质量因子大于2时，降低质量重新压缩，直到文件不大于size
		if(size != -1 && size < recentFile.length()/1024 && qfactor > 2) {
			//删除之前的压缩文件
			file.delete();
			file = new File(recentFile.getAbsolutePath());
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			//每次质量降低2
			int newfactor = qfactor - 2;
			bitmap.compress(Bitmap.CompressFormat.JPEG, newfactor, fos);
			fos.close();
			if(size < recentFile.length()/1024) {
				recentFile = compressToLimit(bitmap, file, size, newfactor);
			} else {
				recentFile = file;
			}
		}
		return recentFile;
	}
	
	/**
	 * Asks the camera app to save the photo straight into the given file instead of returning a
	 * thumbnail.
	 */
	public static Intent createCaptureIntent(File recentFile) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(recentFile));
		return intent;
	}
	
	/**
	 * The preview is decoded by sampling the file on disk, not from the bitmap argument. Clearing
	 * before adding keeps exactly one file in selectedFiles.
	 */
	void showPreview(Bitmap bitmap, File recentFile) {
		previewImage.setVisibility(ImageView.VISIBLE);
		previewImage.setImageBitmap(LocalImageCacheManager.getInstance(PubPostActivity.this).decodeSampledBitmap(recentFile));
		//限制发表只能1图
        selectedFiles.clear();
		selectedFiles.add(recentFile);
		if(previousBitmap != null && !previousBitmap.isRecycled()) {
			previousBitmap.recycle();
		}
		if(previousFile != null && previousFile.exists()) {
			previousFile.delete();
		}
	}

	private void loadImageFromUri(Uri uri) {
		// Cancels any earlier load first, so a slow earlier pick cannot finish after a newer one.
		if(loadTask != null) {
			cancelLoad();
		}
		loadTask = new LoadImageTask(PubPostActivity.this);
		loadTask.execute(uri);
	}
	
	private void setupTitleBar() {
		TitleBar titleBar = new TitleBar(PubPostActivity.this);
		String title = TextUtils.isEmpty(categoryName) ? dataTypeName : categoryName; //优先显示分类名，没有则显示dataType名
		titleBar.setTitle(title);
		titleBar.setBackEnabled(true);
		titleBar.setOnMenuClickListener(new BackClickListener(PubPostActivity.this));
		titleBar.build();
	}
	
	/**
	 * Passes whenever an image is selected, even with empty text. With no image, text must contain
	 * at least one non-whitespace character.
	 */
	final boolean validateContent() {
		// 验证
		String content = postContent.getText().toString();
        boolean valid = false;
        if (TextUtils.isEmpty(content.trim()) && selectedFiles.isEmpty()) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            postContent.requestFocus();
        } else if ((content.length() < 1) && selectedFiles.isEmpty()) {
            Toast.makeText(this, "内容过少,发帖得凑够1个字，亲~", Toast.LENGTH_SHORT).show();
            postContent.requestFocus();
        } else {
            valid = true;
        }
        return valid;
	}
	
	final void takePhoto() {
		// Must run before the intent is built, because it sets the captureFile path that the
		// camera writes into and that onActivityResult reads for request 200.
		prepareCaptureFile();
		startActivityForResult(createCaptureIntent(captureFile), 200);
	}

	private void prepareCaptureFile() {
		// Moves the current bitmap and capture file into the previous slots, so that showPreview
		// can recycle and delete them once the new image is shown.
		if(currentBitmap != null){
			previousBitmap = currentBitmap;
		}
		if(captureFile != null && captureFile.exists()){
			previousFile = captureFile;
		}
		System.gc();
		imageDir = StorageUtils.getCacheDirectory(this);
		imageDir.mkdirs();
		captureFile = new File(imageDir, dateFormat.format(new Date()) + ".jpg");
	}
	
	final void pickFromGallery() {
		// Also shifts the current capture file into previousFile, so a gallery pick replaces and
		// deletes an earlier photo.
		prepareCaptureFile();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 100);
	}
	
	final void submitPost() {
		// 发送
		String content = postContent.getText().toString();
		// The file array comes from getUploadFiles, so a selected file missing from the cache
		// directory is sent as a null slot.
		File[] upfiles = getUploadFiles();
		putRequest("pubpost", PostService.getInstance(this).submitPost(content, dataType, categoryId, upfiles, new PublishCallback(this)), true);
		// Result handling is registered right after the request is queued.
		registerCallback(0, new PublishResultHandler(this));
	}
	
	private void clearImages() {
		// Runs for request 400. It hides the preview, empties the selection and nulls every image
		// reference, so the next pick starts with no previous file to delete.
		previewImage.setVisibility(View.GONE);
		previewImage.setImageBitmap(null);
		selectedFiles.clear();
		if(currentBitmap != null && !currentBitmap.isRecycled()) {
			currentBitmap.recycle();
		}
		if(previousFile != null && previousFile.exists()) {
			previousFile.delete();
		}
		currentBitmap = null;
		captureFile = null;
		previousBitmap = null;
		previousFile = null;
	}
	
	/**
	 * Returns true when the confirm dialog is shown, so onKeyDown consumes Back. With no text it
	 * returns false and Back runs the default behaviour.
	 */
	final boolean confirmDiscard() {
		if(postContent.length() > 0) {
			DialogFactory.createConfirmDialog(PubPostActivity.this, "提示", "确定放弃当前编辑？", true, "确定", "取消",
					new DiscardDialogClickListener(this), new PubPostDismissListener(this))
			.show();
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK && confirmDiscard() ? true : super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Hides the keyboard whenever the screen leaves view, for example while the camera or
		// gallery app is open.
		hideKeyboard();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored for every request code. pickSource records 0
		// for gallery and 1 for camera before the load starts.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			if (data == null) {
				Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
			} else {
				Uri uri = data.getData();
				if (isPickAllowed()) {
					try {
						pickSource = 0;
						loadImageFromUri(uri);
					} catch (Exception e) {
					}
				}
			}
		} else if (requestCode == 200 && resultCode == RESULT_OK) {
			// Uses the file prepared in prepareCaptureFile. If that field was cleared, for example
			// by clearImages, the photo result is skipped.
			if(captureFile != null)	{
				try {
					pickSource = 1;
					loadImageFromUri(Uri.fromFile(captureFile));
				} catch (Exception e) {
				}
			}
		} else if (requestCode == 300 && resultCode == RESULT_OK) {
			// 不做处理
		} else if (requestCode == 400 && resultCode == RESULT_OK) {
			//clear images
			clearImages();
		}
	}
	
	private void initViews() {
		picSelectButton = (ImageView) findViewById(R.id.picSeletet);
		postContent = (EditText) findViewById(R.id.postContent);
		postContent.addTextChangedListener(PubPostActivity.this);
		bottomSpan = (RelativeLayout) findViewById(R.id.bottomSpan);
		picSelectButton.setOnClickListener(new PubPostPickClickListener(PubPostActivity.this));
		editSpan = (ScrollView) findViewById(R.id.editSpan);
		editSpan.setOnTouchListener(new PubPostTouchListener(PubPostActivity.this));
		previewImage = (ImageView) findViewById(R.id.img);
		// The preview stays hidden until an image has been loaded.
		previewImage.setVisibility(ImageView.GONE);
		previewImage.setOnClickListener(new PubPostPreviewClickListener(PubPostActivity.this));
		pubButton = (Button) findViewById(R.id.pubpost);
		pubButton.setOnClickListener(new PubPostSubmitClickListener(PubPostActivity.this));
	}

}
