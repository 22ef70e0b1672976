/*
 * Drives ScaledImageSwitcherActivity under Robolectric with native graphics. The tests feed it
 * image lists through the ImageHolder singleton and a "pos" extra, then check its pager, dots,
 * caption, bars and download button against images from the local StubServer. Each test gets fresh
 * server data and a base URL in setUp, and background loads are awaited by polling while the main
 * looper is idled. The helpers read the activity's fields (pagerAdapter.views, currentPos,
 * pointViews, descView, titleBar, downloadButton) directly, so renaming them breaks these tests.
 */
package com.selvovel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelin.app.data.DensityUtils;
import com.lanvelin.app.data.StorageUtils;
import com.lanvelin.app.model.Attachment;
import com.lanvelin.imageloader.AsyncImageLoader;
import com.lanvelin.imageloader.LocalImageCacheManager;
import com.shangliuxue.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Issue 12: the full-screen image viewer against the stubs/ server's images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerJobsTest {

	private String base;

	@Before
	public void setUp() {
		// Also clears the app singletons, so no ImageHolder list from an earlier test is left
		// over.
		base = TestServer.start();
		// Storage must read as mounted before the activity starts; the download test later
		// switches it to removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the cache manager is a singleton: its folder may be from an earlier test's sandbox
		LocalImageCacheManager.getInstance(RuntimeEnvironment.getApplication()).getCacheDir().mkdirs();
	}

	/** As the detail screens do: the list through ImageHolder, the tapped index as "pos". */
	private ScaledImageSwitcherActivity open(int pos, String... urls) {
		ImageHolder.getInstance().setImages(Arrays.asList(urls));
		return start(new Intent().putExtra("pos", pos));
	}

	private ScaledImageSwitcherActivity start(Intent intent) {
		ScaledImageSwitcherActivity a = Robolectric.buildActivity(ScaledImageSwitcherActivity.class, intent)
				.setup().get();
		idle(300);
		return a;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Each round idles 100 ms of looper time, then sleeps 50 ms of real time; the deadline is only
	 * checked when the condition is false, so a slow load fails after about 15 s with what as the
	 * message.
	 */
	private static void waitFor(String what, Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(50)) {
			idle(100);
			assertTrue(what, System.currentTimeMillis() < end);
		}
	}

	/** The page view of the current image (one view per image with 1 or 4+ images). */
	private static View page(ScaledImageSwitcherActivity a) {
		// Relies on views being indexed like the image list; the tests here use only 1 or 4
		// images.
		return (View) a.pagerAdapter.views.get(a.currentPos);
	}

	private static boolean shown(View page, int id) {
		return page.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static int selectedDot(ScaledImageSwitcherActivity a) {
		// Dots are compared by ConstantState identity: getDrawable builds a new Drawable on each
		// call, but drawables from the same resource share one ConstantState.
		Object sel = a.getResources().getDrawable(R.drawable.common_detail_icon_pagecontrol_sel).getConstantState();
		int found = -1;
		for (int i = 0; i < a.pointViews.length; i++) {
			if (a.pointViews[i].getDrawable().getConstantState() == sel) {
				// Fails if a second dot also matches, so the result is the single selected index,
				// or -1 when none is.
				assertEquals("one dot selected", -1, found);
				found = i;
			}
		}
		return found;
	}

	@Test
	public void opensAtTappedImageAndLoadsItOrShowsFailTip() throws Exception {
		final ScaledImageSwitcherActivity a = open(2, base + "/img/photo1.png", base + "/img/logo.png",
				base + "/img/photo2.png", base + "/img/avatar1.png");
		// Taken modulo 4 because the pager's item index can exceed the image index when it wraps;
		// with 4 images the remainder is the image shown.
		assertEquals(2, a.viewPager.getCurrentItem() % 4);
		assertEquals(2, a.currentPos);
		assertEquals(2, selectedDot(a));
		// Loading is over once the progress indicator hides; the hidden fail tip and the URL in
		// the image's tag then mark success.
		waitFor("image 2 loaded", () -> !shown(page(a), R.id.loadProgress));
		assertFalse(shown(page(a), R.id.loadfailtip));
		assertNotNull(((android.widget.ImageView) page(a).findViewById(R.id.image)).getDrawable());
		assertEquals(base + "/img/photo2.png", page(a).findViewById(R.id.image).getTag());

		// a missing image shows the fail tip; a tap then loads it again instead of hiding the bars
		final ScaledImageSwitcherActivity b = open(0, base + "/img/missing.png");
		waitFor("fail tip", () -> shown(page(b), R.id.loadfailtip));
		assertEquals("下载失败，点击屏幕可重新下载。", ((TextView) page(b).findViewById(R.id.loadfailtip)).getText());
		// With the fail tip showing, a tap restarts loading (progress shows again), and after a
		// second the title bar is still visible, unlike the toggle in the swipe test.
		page(b).findViewById(R.id.image).performClick();
		assertTrue(shown(page(b), R.id.loadProgress));
		idle(1000);
		assertEquals(View.VISIBLE, b.titleBar.getVisibility());
	}

	private static void swipe(ScaledImageSwitcherActivity a, int by) {
		// Jumps without animation so the page change is immediate; the idle lets posted work
		// update the dots and caption.
		a.viewPager.setCurrentItem(a.viewPager.getCurrentItem() + by, false);
		idle(500);
	}

	@Test
	public void swipeMovesDotsAndCaptionAndTapTogglesBars() throws Exception {
		List<Attachment> images = new ArrayList<>();
		// The fourth caption is the literal text "null", which the viewer hides as if there were
		// no caption.
		for (String c : new String[] {"校园", "图书馆", "主楼", "null"}) {
			Attachment image = new Attachment();
			// The ?i= query keeps the four URLs distinct, while the path, and so the image served,
			// stays the same.
			image.setUrl(base + "/img/photo1.png?i=" + images.size());
			image.setCaption(c);
			images.add(image);
		}
		ImageHolder.getInstance().setPickedImages(images);
		// With from set to data, the viewer reads the picked Attachment list, which carries
		// captions.
		ScaledImageSwitcherActivity a = start(new Intent().putExtra("pos", 1).putExtra("from", "data"));
		assertEquals(1, selectedDot(a));
		assertEquals("图书馆", a.descView.getText().toString());
		assertEquals(View.VISIBLE, a.descView.getVisibility());

		swipe(a, 1);
		assertEquals(2, selectedDot(a));
		assertEquals("主楼", a.descView.getText().toString());
		// From image 2, two swipes back reach image 0; the next lands on image 3, and swiping
		// forward from 3 wraps to 0.
		swipe(a, -1);
		swipe(a, -1);
		// backwards past the first image wraps round to the last, whose caption "null" hides
		swipe(a, -1);
		assertEquals(3, selectedDot(a));
		assertEquals(View.GONE, a.descView.getVisibility());
		swipe(a, 1);
		assertEquals(0, selectedDot(a));

		// A tap on a loaded image toggles the bars: the first hides the title bar and caption, the
		// second shows both again, still with image 0's caption.
		page(a).findViewById(R.id.image).performClick();
		idle(1000);
		assertEquals(View.GONE, a.titleBar.getVisibility());
		assertEquals(View.GONE, a.descView.getVisibility());
		page(a).findViewById(R.id.image).performClick();
		idle(1000);
		assertEquals(View.VISIBLE, a.titleBar.getVisibility());
		assertEquals(View.VISIBLE, a.descView.getVisibility());
		assertEquals("校园", a.descView.getText().toString());
	}

	@Test
	public void downloadSavesShownImageOrSaysThereIsNoStorage() throws Exception {
		// The nanoTime query gives a URL that no earlier test has cached, since the cache file
		// name is derived from the full URL.
		String url = base + "/img/logo.png?t=" + System.nanoTime();
		// the detail screens show (and so cache) an image before it is tapped
		AsyncImageLoader.getInstance(RuntimeEnvironment.getApplication())
				.displayImage(new ImageView(RuntimeEnvironment.getApplication()), url);
		// The download is checked later by comparing its length with this cached file's.
		final File cached = new File(LocalImageCacheManager.getInstance(RuntimeEnvironment.getApplication())
				.getCacheDir(), DensityUtils.toFileName(url));
		waitFor("image cached", cached::exists);
		final ScaledImageSwitcherActivity a = open(0, url);
		// The button becomes clickable only once the image is shown, so waiting here keeps the
		// click from coming too early.
		waitFor("download offered", a.downloadButton::isClickable);
		a.downloadButton.performClick();
		// The saved name is the cache name plus .JPEG, inside the app's download image folder.
		final File saved = new File(StorageUtils.getDownloadImageDirectory(a), DensityUtils.toFileName(url) + ".JPEG");
		waitFor("saved", () -> "文件已保存至相册".equals(ShadowToast.getTextOfLatestToast()));
		// Equal byte counts with the cached file are the check that the shown image was written
		// out.
		assertEquals(cached.length(), saved.length());

		// With storage removed, the same button must answer with the no-storage toast instead of
		// saving.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		a.downloadButton.performClick();
		waitFor("no storage", () -> "SD卡未就绪.".equals(ShadowToast.getTextOfLatestToast()));
	}
}
