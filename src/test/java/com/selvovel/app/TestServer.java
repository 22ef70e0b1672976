/*
 * Keeps one StubServer per copy of this class, so each start() reuses the listening server while
 * wiping its data and the app singletons before a test.
 */
package com.selvovel.app;

import stubserver.StubServer;

/** Starts the stubs/ API server once per test JVM and points the app's server setting at it. */
public final class TestServer {

	private static StubServer server;

	/**
	 * Starts the server if needed, resets its state to the seed and the app's singletons, and returns its
	 * base URL. Call in @Before.
	 */
	public static synchronized String start() {
		try {
			if (server == null) {
				// Port 0 lets the OS pick a free port; the chosen one is read back through port().
				server = StubServer.start(0);
			}
			// each Robolectric sandbox has its own copy of this class and its server: point at this one
			System.setProperty("api.server", "http://127.0.0.1:" + server.port());
			server.reset();
			TestSupport.resetSingletons();
			return System.getProperty("api.server");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
