/*
 * Runs the whole app under Robolectric against a local API server. launch() drives the launcher
 * activity until it starts the main tabs, and CoreJobsTest reuses it. start() lets the tabs run
 * for a while, renders the decor view off-screen and writes the picture. The api.server property
 * is set before launch(), so every activity built afterwards sees the local port.
 */
package com.selvovel.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The app's start (README: mvn -Pstart test): the host's part and no more. Starts the stubs/ API server on
 * 127.0.0.1 (port from -Dstart.port, default 8765), points the app's server setting at it, launches the
 * manifest's launcher activity, lets it run until the main tabs show and saves target/main-tabs.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** Launches SplashActivity as the launcher does and follows it to the main tabs. */
	static MainTabsActiviy launch() throws InterruptedException {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Intent next = null;
		// Polls for up to 30 s of wall-clock time. Each round sleeps 50 ms so background threads
		// can progress, advances the paused main looper by 100 ms, then checks whether the splash
		// has started its next activity.
		for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			next = shadowOf(splash).getNextStartedActivity();
		}
		if (next == null) {
			throw new AssertionError("the splash never opened the main tabs");
		}
		// Robolectric only records the started intent and does not create that activity, so the
		// main tabs are built here from the recorded intent.
		MainTabsActiviy main = Robolectric.buildActivity(MainTabsActiviy.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(Integer.getInteger("start.port", 8765));
		System.setProperty("api.server", "http://127.0.0.1:" + server.port());
		System.out.println("stub API server on http://127.0.0.1:" + server.port());
		MainTabsActiviy main = launch();
		// Gives about 3 s of alternating wall-clock sleep and looper time, so network replies and
		// the UI work they post can finish before the capture.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		View root = main.getWindow().getDecorView();
		// A fixed 480x800 measure and layout makes the capture independent of any display size;
		// the bitmap below uses the same bounds.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/main-tabs.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("main tabs shown; screenshot: " + png.getAbsolutePath());
		server.stop();
	}
}
