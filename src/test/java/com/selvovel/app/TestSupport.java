/*
 * Helpers run from the tests' setup and bodies: clearing app singletons by reflection, and polling
 * a condition while driving the main looper.
 */
package com.selvovel.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test-only helpers shared by the test classes. */
public final class TestSupport {

	/**
	 * Robolectric gives each test a fresh Application, but the app's singletons keep the previous
	 * test's Context (and its prefs). Call in @Before. TaskContext is left alone: BFDApplication
	 * inits it only once per JVM.
	 */
	public static void resetSingletons() {
		String[] names = {"com.lanvelin.app.service.UserService", "com.lanvelin.app.service.InfoNewsService",
				"com.lanvelin.app.service.DiscoverService", "com.lanvelin.app.service.PostService",
				"com.lanvelin.app.db.PreferenceStore", "com.lanvelin.app.data.NetworkState",
				"com.lanvelin.imageloader.AsyncImageLoader", "com.lanvelin.imageloader.LocalImageCacheManager",
				"com.selvovel.app.ActivityStatusManager", "com.selvovel.app.ImageHolder"};
		try {
			for (String name : names) {
				// Each listed class must have a static field named exactly instance; a missing
				// class or field throws here and fails the setup instead of being skipped.
				Field f = Class.forName(name).getDeclaredField("instance");
				f.setAccessible(true);
				// A null receiver is how Field.set writes a static field, so this clears the held
				// object.
				f.set(null, null);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs the main looper, its clock going with real time, until the condition holds (requests
	 * finish on background threads).
	 */
	public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			// Checked only while the condition is false, so a condition that is already true
			// returns at once, even with millis 0.
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			// Each round moves the looper clock 20 ms and runs what falls due, then sleeps 20 ms
			// of real time so background threads can progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}
}
