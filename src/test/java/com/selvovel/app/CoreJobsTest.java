/*
 * Drives the splash, the main tabs and the drawer against TestServer. setUp keeps the server
 * address and tearDown writes it back into api.server, because some tests point that property at a
 * closed or silent port. startMain saves a uid before building MainTabsActiviy, so the activity
 * starts logged in as that user. The touch helpers dispatch events through the window and then
 * draw repeatedly, since the drawer only moves on drawn frames. Dialog checks read ShadowDialog's
 * latest dialog, so the order of clicks decides which dialog is examined.
 */
package com.selvovel.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelin.app.service.UserService;
import com.shangliuxue.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

	/**
	 * Base address returned by TestServer.start(), also used to build the image and upload URLs
	 * below.
	 */
	String server;

	UserService user;

	@Before
	public void setUp() {
		server = TestServer.start();
		user = UserService.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// Restores the property after any test that left it pointing at an unusable port.
		System.setProperty("api.server", server);
	}

	MainTabsActiviy startMain(String uid) {
		user.saveUid(uid);
		MainTabsActiviy main = Robolectric.buildActivity(MainTabsActiviy.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void firstStartRegistersThenLaterStartGoesStraightOn() throws Exception {
		// launch() throws unless the splash starts its next activity, so a first start must
		// register and move on. After that the user is logged in, and a second splash makes no
		// request and starts the main tabs within 2 s of looper time.
		AppStart.launch();
		assertTrue(user.isLoggedIn());
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNull(again.getCurrentRequest());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(MainTabsActiviy.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedRegistrationOffersRetry() throws Exception {
		// Binding port 0 takes a free port, which closes when the try block ends, so the address
		// then has no listener and registration fails.
		try (ServerSocket s = new ServerSocket(0)) {
			System.setProperty("api.server", "http://127.0.0.1:" + s.getLocalPort());
		}
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left) != null, 10000);
		Dialog retry = ShadowDialog.getLatestDialog();
		Button button = (Button) retry.findViewById(R.id.dialog_btn_left);
		assertEquals("重试", button.getText().toString());
		// The working address is restored before Retry is clicked, so the repeated registration
		// can succeed.
		System.setProperty("api.server", server);
		button.performClick();
		TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
		assertTrue(user.isLoggedIn());
	}

	@Test
	public void cancellingTheLoadingDialogClosesTheSplash() throws Exception {
		// The socket stays open for the whole test, so connections complete but are never
		// answered; the request hangs and the loading dialog stays up to be cancelled.
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("api.server", "http://127.0.0.1:" + silent.getLocalPort());
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			ShadowDialog.getLatestDialog().cancel();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(splash.isFinishing());
		}
	}

	@Test
	public void tabsSetTitleAndPostButton() {
		MainTabsActiviy main = startMain("1");
		assertEquals("留学资讯", main.titleText.getText().toString());
		assertEquals(View.GONE, main.rightOperationSpan.getVisibility());
		// Tab 3 is the fourth tab, and compound drawable index 1 is the top one (order is left,
		// top, right, bottom).
		TextView tab = (TextView) main.getTabWidget().getChildTabViewAt(3).findViewById(R.id.tab_item_text);
		assertEquals("伙伴", tab.getText().toString());
		assertNotNull(tab.getCompoundDrawables()[1]);
		// Only tab 2 shows the right-hand post button; switching back to tab 1 hides it again.
		main.getTabHost().setCurrentTab(2);
		assertEquals("留学交流区", main.titleText.getText().toString());
		assertEquals(View.VISIBLE, main.rightOperationSpan.getVisibility());
		assertEquals("发帖", main.opText.getText().toString());
		main.getTabHost().setCurrentTab(1);
		assertEquals(View.GONE, main.rightOperationSpan.getVisibility());
	}

	/** The drawer slides on drawn frames, which the host draws only when asked. */
	static void settle(Activity activity) {
		// Only the draw calls matter, not the pixels, so a 10x10 canvas is enough; 60 rounds of 20
		// ms give 1.2 s of looper time.
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	/** A finger's tap: a down and an up at the middle of the view, dispatched through the window. */
	static void tap(Activity activity, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Aims at the view's centre in window coordinates; for example, a 40x40 view at (10, 20)
		// is tapped at (30, 40). The view must already be laid out, or width and height are 0 and
		// the tap lands on its corner.
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle(activity);
	}

	@Test
	public void drawerShowsUserAndToggleOpensAndClosesItAsDoesBack() throws Exception {
		// The avatar is saved before startMain so the drawer loads the server's image when the
		// activity starts.
		user.saveAvatar("net", server + "/img/avatar1.png");
		MainTabsActiviy main = startMain("1");
		assertEquals("用户1", main.userNameText.getText().toString());
		TestSupport.waitFor(() -> main.avatarView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 10000);
		tap(main, main.drawerToggle);
		assertTrue(main.drawerLayout.isDrawerOpen(main.userInfoView));
		tap(main, main.drawerToggle);
		assertFalse(main.drawerLayout.isDrawerOpen(main.userInfoView));
		// The third tap reopens the drawer so back has something to close; onKeyDown returning
		// true shows that back was consumed by closing it.
		tap(main, main.drawerToggle);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		settle(main);
		assertFalse(main.drawerLayout.isDrawerOpen(main.userInfoView));
		main.favListView.performClick();
		assertEquals(FavListActivity.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Opens the nickname dialog, checks Update is disabled at first and enabled after setText (the
	 * test expects this even for the empty string), then clicks Update and returns the dialog.
	 */
	Dialog openNameDialog(MainTabsActiviy main, String name) {
		main.nameSpan.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View update = dialog.findViewById(R.id.dialog_btn_left);
		assertFalse(update.isEnabled());
		((EditText) dialog.findViewById(R.id.editName)).setText(name);
		assertTrue(update.isEnabled());
		update.performClick();
		return dialog;
	}

	@Test
	public void nicknameChangeShowsAndStoresTheNewName() throws Exception {
		MainTabsActiviy main = startMain("1");
		openNameDialog(main, "新名字");
		TestSupport.waitFor(() -> "新名字".equals(main.userNameText.getText().toString()), 10000);
		assertEquals("新名字", user.getDisplayName());
	}

	@Test
	public void nicknameRefusalsShowTheirMessage() throws Exception {
		// Uid 999 is expected to be refused by the server with its own message. An empty name is
		// refused earlier with a toast, and the input section stays visible.
		MainTabsActiviy main = startMain("999");
		Dialog dialog = openNameDialog(main, "");
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.contentSpan).getVisibility());
		((EditText) dialog.findViewById(R.id.editName)).setText("某人");
		dialog.findViewById(R.id.dialog_btn_left).performClick();
		TestSupport.waitFor(() -> dialog.findViewById(R.id.resultSpan).getVisibility() == View.VISIBLE, 10000);
		assertEquals("请先登录", ((TextView) dialog.findViewById(R.id.resultText)).getText().toString());
	}

	/** Writes a picture the test made to the file. */
	static void writePng(File file, int color) throws Exception {
		// A 64x64 image in one colour, so the avatar shown later can be identified by its pixel at
		// (0, 0).
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void pickedOrTakenAndCroppedAvatarIsUploadedAndShown() throws Exception {
		// Registers HostMediaProvider under the media authority, so the app's lookups on that
		// authority reach it.
		Robolectric.setupContentProvider(HostMediaProvider.class, "media");
		MainTabsActiviy main = startMain("1");
		// Choice 0 is the gallery: ACTION_GET_CONTENT, answered with the file Uri as data. Choice
		// 1 is the camera: ACTION_IMAGE_CAPTURE, where the picture is written to the app's
		// EXTRA_OUTPUT path and the result carries no data.
		for (int choice = 0; choice < 2; choice++) {
			main.avatarView.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			ListView list = (ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_body)).getChildAt(0);
			list.performItemClick(null, choice, choice);
			ShadowActivity.IntentForResult source = shadowOf((Activity) main).getNextStartedActivityForResult();
			File picture;
			if (choice == 0) {
				assertEquals(Intent.ACTION_GET_CONTENT, source.intent.getAction());
				picture = new File(main.getCacheDir(), "picked.png");
				writePng(picture, Color.RED);
				shadowOf((Activity) main).receiveResult(source.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
			} else {
				assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, source.intent.getAction());
				picture = new File(((Uri) source.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
				writePng(picture, Color.BLUE);
				shadowOf((Activity) main).receiveResult(source.intent, Activity.RESULT_OK, null);
			}
			Intent crop = shadowOf((Activity) main).getNextStartedActivity();
			assertEquals(Uri.fromFile(picture), crop.getData());
			Uri output = crop.getParcelableExtra("output");
			// The test plays the crop activity by copying the picture to the crop's output path,
			// so the cropped bytes equal the source file.
			java.nio.file.Files.copy(picture.toPath(), new File(output.getPath()).toPath());
			byte[] cropped = java.nio.file.Files.readAllBytes(new File(output.getPath()).toPath());
			shadowOf((Activity) main).receiveResult(crop, Activity.RESULT_OK, null);
			TestSupport.waitFor(() -> !main.progressDialog.isShowing(), 10000);
			assertEquals("local", user.getAvatarSource());
			// Uploads are expected at /up/1.jpg and then /up/2.jpg, holding exactly the cropped
			// bytes.
			try (java.io.InputStream in = new java.net.URL(server + "/up/" + (choice + 1) + ".jpg").openStream()) {
				assertArrayEquals(cropped, in.readAllBytes());
			}
			assertTrue(new File(user.getAvatarPath()).exists());
			Bitmap shown = ((BitmapDrawable) main.avatarView.getDrawable()).getBitmap();
			assertEquals(choice == 0 ? Color.RED : Color.BLUE, shown.getPixel(0, 0));
			// The picked file is expected to remain, while the camera file is expected to be
			// deleted after use.
			assertEquals(choice == 0, picture.exists());
		}
	}

	@Test
	public void backTwiceExits() {
		MainTabsActiviy main = startMain("1");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Both presses happen with no looper time between them; the first only shows a toast and
		// the second finishes.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
