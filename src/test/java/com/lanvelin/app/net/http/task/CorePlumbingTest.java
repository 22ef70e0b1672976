/*
 * Robolectric tests that drive AsyncRequest against a local stub server and check which
 * TaskListener method each outcome reaches. send builds a request with uid and nickname params and
 * a parser picked by number, then returns an Outcomes recorder that the test polls with a time
 * limit. setUp starts the server and resets singletons before each test so that no state carries
 * over. The timeout test uses a listening socket that never answers.
 */
package com.lanvelin.app.net.http.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvelin.app.data.ApiUrls;
import com.lanvelin.app.exception.ApiException;
import com.lanvelin.app.exception.ParseException;
import com.lanvelin.app.net.parser.TypedResponseParser;
import com.selvovel.app.SplashActivity;
import com.selvovel.app.TestServer;
import com.selvovel.app.TestSupport;
import com.lanvelin.app.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Request plumbing against the stub server: each outcome reaches its own listener method. */
@RunWith(RobolectricTestRunner.class)
public class CorePlumbingTest {

	/** Records each outcome as it reaches the listener. */
	static class Outcomes implements TaskListener {
		/**
		 * A blocking queue lets the test thread wait, with a time limit, for outcomes delivered
		 * from elsewhere.
		 */
		final LinkedBlockingQueue<Object> seen = new LinkedBlockingQueue<Object>();
		public void onSuccess(Object result) { seen.add(result); }
		public void onError(Throwable e) { seen.add(e); }
		public void onTimeout() { seen.add("timeout"); }
		public void onCancel() { seen.add("cancel"); }
	}

	@Before
	public void setUp() {
		TestServer.start();
		TestSupport.resetSingletons();
	}

	static Outcomes send(String url, String uid, int parser) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("nickname", "x");
		Outcomes out = new Outcomes();
		AsyncRequest req = new AsyncRequest(url, params, 2, TypedResponseParser.create(parser));
		req.addListener(out);
		req.execute();
		return out;
	}

	@Test
	public void refusedCallReachesTheScreenAsApiExceptionWithItsMessage() throws Exception {
		// uid 999 is refused by the stub, and the refusal must arrive through onError as an
		// ApiException.
		Object error = send(ApiUrls.updateUserUrl(), "999", 9).seen.poll(10, TimeUnit.SECONDS);
		assertTrue(error instanceof ApiException);
		// A saved uid is set up before the splash screen is built. The handler then receives the
		// error as code -2 with arg1 -1 and arg2 1, the same shape ReplyListRequestCallback sends.
		UserService.getInstance(RuntimeEnvironment.getApplication()).saveUid("1");
		SplashActivity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		screen.handler.sendMessage(screen.handler.obtainMessage(-2, -1, 1, error));
		// idle runs the queued handler message on the main looper before the toast is read, and
		// the toast must show the exception's message.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingKeyIsParseException() throws Exception {
		// updateUser answers without _body, which the feed-page parser needs.
		Object error = send(ApiUrls.updateUserUrl(), "1", 12).seen.poll(10, TimeUnit.SECONDS);
		assertTrue(String.valueOf(error), error instanceof ParseException);
	}

	@Test
	public void timeoutAndCancelTakeTheirOwnPaths() throws Exception {
		// try-with-resources closes the silent socket after both requests.
		try (ServerSocket silent = new ServerSocket(0)) {
			String url = "http://127.0.0.1:" + silent.getLocalPort() + "/index.php";
			Outcomes cancelled = new Outcomes();
			AsyncRequest req = new AsyncRequest(url, null, 1, TypedResponseParser.create(9));
			req.addListener(cancelled);
			req.execute();
			// The 300 ms wait lets the request get under way, so the cancel stops a request that
			// is already in flight.
			Thread.sleep(300);
			req.cancel();
			assertEquals("cancel", cancelled.seen.poll(1, TimeUnit.SECONDS));
			// the socket read times out after 20 s, before the 30 s watchdog
			assertEquals("timeout", send(url, "1", 9).seen.poll(28, TimeUnit.SECONDS));
			// After the later request's timeout, the cancelled listener must hold nothing more. A
			// cancel is reported once and never also as a timeout.
			assertNull(cancelled.seen.poll(0, TimeUnit.SECONDS));
		}
	}
}
