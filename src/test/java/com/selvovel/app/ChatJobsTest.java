/*
 * Exercises ChatActivity opened with partner uid 1 and a partner name, while the saved uid is 2.
 * It covers the opening conversation, sending with its progress and result flags, the face panel,
 * copying, resending a failed message, back handling and pull-to-history. setUp calls
 * TestSupport.resetSingletons before saving the uid, then opens a chat and advances the looper 300
 * ms. Rows are built straight from the adapter rather than read from the ListView, so no layout
 * pass is needed. Connectivity is switched through the ConnectivityManager shadow.
 */
package com.selvovel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvelin.app.model.ListItem;
import com.lanvelin.app.service.UserService;
import com.lanvelin.app.widget.DotView;
import com.shangliuxue.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	private ChatActivity chat;

	@Before
	public void setUp() {
		TestSupport.resetSingletons();
		UserService.getInstance(RuntimeEnvironment.getApplication()).saveUid("2");
		chat = open();
	}

	/** Starts the chat with the extras DataDetailChatClickListener puts. */
	private static ChatActivity open() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		// The uid goes in as an int-valued extra and the name as a string, the same extras a data
		// detail's consult button sends in DataJobsTest.
		i.putExtra("uid", Integer.valueOf("1"));
		i.putExtra("uname", "留学顾问");
		ChatActivity a = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
		idle(300);
		return a;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private View row(int pos) {
		// With no convertView the adapter builds a fresh row on every call, so each row() reflects
		// the item's current flag rather than a recycled view.
		return chat.chatAdapter.getView(pos, null, chat.messageListView);
	}

	private ListItem item(int pos) {
		return (ListItem) chat.chatAdapter.getItem(pos);
	}

	private ImageSpan[] images(CharSequence text) {
		// The cast assumes the text carries spans; a plain String here would throw
		// ClassCastException.
		return ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
	}

	private void send(String text) {
		chat.inputEdit.setText(text);
		chat.sendButton.performClick();
	}

	private static void setOnline(boolean online) throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null as the active network means no connection; online installs a connected Wi-Fi
		// NetworkInfo.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void opensConversationWithPartnerTitleFacesQuotesAndSides() {
		assertEquals("留学顾问", ((TextView) chat.findViewById(R.id.titlebar_title)).getText().toString());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.content).getVisibility());
		// The opening conversation is expected to hold six messages, so every message sent in
		// these tests lands at index 6 or later.
		assertEquals(6, chat.chatAdapter.getCount());
		for (int i = 0; i < 6; i++) {
			// own (sender 2) rows are the send layout, the partner's the receive layout
			assertEquals(item(i).getSenderId() == 2, row(i).findViewById(R.id.progress) != null);
		}
		// Row 0 is the partner's and row 1 the user's, which fixes the sides the later checks rely
		// on.
		assertTrue(row(0).findViewById(R.id.progress) == null && row(1).findViewById(R.id.progress) != null);
		CharSequence first = ((TextView) row(0).findViewById(R.id.content)).getText();
		// The face code must be replaced by exactly one ImageSpan whose width is face_width, not
		// left as text.
		assertFalse(first.toString().contains("[微笑]"));
		ImageSpan[] face = images(first);
		assertEquals(1, face.length);
		assertEquals(chat.getResources().getDimensionPixelSize(R.dimen.face_width), face[0].getDrawable().getBounds().width());
		ImageSpan[] quoted = images(((TextView) row(2).findViewById(R.id.content)).getText());
		// Row 2 is a quoted message with three spans; the first two are the start and end quote
		// images from assets.
		assertEquals(3, quoted.length);
		assertEquals("file:///android_asset/quote_start.png", quoted[0].getSource());
		assertEquals("file:///android_asset/quote_end.png", quoted[1].getSource());
	}

	@Test
	public void typingEnablesSendAndSentMessageIsAddedThenMarkedSent() {
		// Send is enabled only while the input is non-empty, and goes back to disabled when the
		// text is cleared.
		assertFalse(chat.sendButton.isEnabled());
		chat.inputEdit.setText("你好");
		assertTrue(chat.sendButton.isEnabled());
		chat.inputEdit.setText("");
		assertFalse(chat.sendButton.isEnabled());
		// A send appends the raw text as item 6 and clears the input; the row shows progress
		// until, 600 ms later, the flag is 0 and progress is gone. Across these tests the flags
		// are 1 while sending, 0 when sent and 2 when failed.
		send("请问学费多少[微笑]");
		assertEquals(7, chat.chatAdapter.getCount());
		assertEquals("请问学费多少[微笑]", item(6).getText());
		assertEquals("", chat.inputEdit.getText().toString());
		assertEquals(View.VISIBLE, row(6).findViewById(R.id.progress).getVisibility());
		idle(600);
		assertEquals(0, item(6).getFlag());
		assertEquals(View.GONE, row(6).findViewById(R.id.progress).getVisibility());
		assertEquals(1, images(((TextView) row(6).findViewById(R.id.content)).getText()).length);
	}

	@Test
	public void faceButtonTogglesPanelAndFacesAreTypedAndDeleted() {
		chat.faceButton.performClick();
		idle(100);
		assertTrue(chat.facePanel.isShowing());
		// The face button shows the keyboard icon while the panel is open and the face icon once
		// it is closed; this is checked by resource id through the drawable shadow.
		assertEquals(R.drawable.bg_chat_keyboard, shadowOf(chat.faceButton.getDrawable()).getCreatedFromResId());
		ViewPager pager = (ViewPager) chat.facePanel.findViewById(R.id.facepager);
		GridView grid = (GridView) pager.getChildAt(0);
		grid.performItemClick(null, 0, 0);
		CharSequence typed = chat.inputEdit.getText();
		assertEquals("[微笑]", typed.toString());
		assertEquals(1, images(typed).length);
		assertTrue(chat.sendButton.isEnabled());
		// The last cell of a face page acts as delete and removes the whole face token in one
		// step, leaving the input empty.
		grid.performItemClick(null, grid.getCount() - 1, 0);
		assertEquals("", chat.inputEdit.getText().toString());
		// 24 faces, 20 a page: two pages, and the dot follows the page
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		assertEquals(1, ((DotView) chat.facePanel.findViewById(R.id.dot)).getPos());
		chat.faceButton.performClick();
		assertFalse(chat.facePanel.isShowing());
		assertEquals(R.drawable.bg_chat_face, shadowOf(chat.faceButton.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void longPressCopiesAndFailedMessageIsResentAtTheEnd() throws Exception {
		row(0).findViewById(R.id.content).performLongClick();
		ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(item(0).getText(), clip.getText().toString());
		// The first message is sent offline and ends with flag 2; the second is sent online, so
		// the failed one is no longer last. After resend the count stays at 8 and the same object
		// sits at index 7, so resending moves the item instead of copying it, with its flag going
		// 1 and then 0.
		setOnline(false);
		send("第一条");
		idle(600);
		ListItem failed = item(6);
		assertEquals(2, failed.getFlag());
		setOnline(true);
		send("第二条");
		idle(600);
		View resend = row(6).findViewById(R.id.reSend);
		assertEquals(View.VISIBLE, resend.getVisibility());
		resend.performClick();
		assertEquals(8, chat.chatAdapter.getCount());
		assertEquals(failed, item(7));
		assertEquals(1, failed.getFlag());
		idle(600);
		assertEquals(0, failed.getFlag());
	}

	@Test
	public void backClosesPanelFirstThenChatAndTitleBackClosesIt() {
		send("谢谢");
		idle(600);
		chat.faceButton.performClick();
		// The first back only closes the open panel. The second finishes with RESULT_OK after a
		// send, while the title-bar back on a fresh chat with no sends finishes with
		// RESULT_CANCELED.
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(chat.facePanel.isShowing());
		assertFalse(chat.isFinishing());
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(chat.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
		ChatActivity other = open();
		other.findViewById(R.id.titlebar_back).performClick();
		assertTrue(other.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
	}

	@Test
	public void pullingDownShowsHistoryTipsAndLoadsNothing() {
		View pull = chat.findViewById(R.id.chatRecordContainer);
		long t = SystemClock.uptimeMillis();
		// A synthetic 600-pixel downward drag at x 100 from y 50 to 650 in 30-pixel steps, with
		// event times offset by the y value, ending in an up at y 650.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 80; y <= 650; y += 30) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
		idle(400);
		// The pull starts a history load (loading is true and the tip is shown), yet the count
		// stays at 6, so no history rows arrive within 400 ms.
		assertTrue(chat.loading);
		assertEquals("正在加载历史记录", ((TextView) pull.findViewById(R.id.pull_header_tip)).getText().toString());
		assertEquals(6, chat.chatAdapter.getCount());
	}
}
