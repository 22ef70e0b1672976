/*
 * Drives the news tab, article detail, comment list and favourites through activities built by
 * Robolectric, with the app talking to the test server started before each test. Most checks start
 * an action and then call await, which pumps the main looper and its clock until the screen
 * reaches the expected state, so background replies and delayed posts get delivered. The
 * api.server system property is switched to a failing address to force errors and reads from the
 * cache, and restored in finally. login() stores uid 1, which later decides which comments count
 * as the user's own and whether likes are accepted.
 */
package com.selvovel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelin.app.model.Page;
import com.lanvelin.app.service.InfoNewsService;
import com.lanvelin.app.service.UserService;
import com.lanvelin.app.widget.InfoListView;
import com.shangliuxue.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The news tab's jobs (issue 7) against the stubs/ server. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	/** Runs the main looper, its clock included (the screens post delayed tasks), until c holds. */
	static void await(BooleanSupplier c) throws InterruptedException {
		// Polls every 20 ms of wall time and gives up after 15000 ms. Each round also advances the
		// looper clock by 50 ms, so a task posted with a 300 ms delay runs after about six rounds
		// without that time really passing.
		for (long end = System.currentTimeMillis() + 15000; !c.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Rows in a category page's list (the pull-down footer not counted). */
	static int rows(InfoMainActivity a, int page) {
		InfoListView v = a.pagerAdapter.getPageView(page);
		// Returns -1 while the page's view has not been built, so an await on a row count keeps
		// waiting. The adapter's last item is the footer, so an adapter count of 3 means 2 rows
		// and an empty page gives 0.
		return v == null ? -1 : ((ListView) v.findViewById(R.id.inforList)).getAdapter().getCount() - 1;
	}

	static void login() {
		// Uid 1 is the logged-in user for the like, comment and delete checks below.
		UserService.getInstance(RuntimeEnvironment.getApplication()).saveUid("1");
	}

	static InfoDetailActivity detail(int id) throws InterruptedException {
		InfoDetailActivity d = Robolectric.buildActivity(InfoDetailActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		// The detail counts as loaded only once its content layout turns visible.
		await(() -> d.contentLayout.getVisibility() == View.VISIBLE);
		return d;
	}

	/** Opens the detail's "more" menu and returns its list. */
	static ListView menu(InfoDetailActivity d) {
		d.moreButton.performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		// The dialog's content frame holds the menu list as its first child; the cast fails if the
		// menu is laid out otherwise.
		return (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void newsTabShowsCategoriesPagesAndOpensAnArticle() throws Exception {
		MainTabsActiviy main = AppStart.launch();
		InfoMainActivity info = (InfoMainActivity) main.getLocalActivityManager().getActivity("0");
		// Waits for the first category page to hold its two rows before reading the category
		// strip.
		await(() -> rows(info, 0) == 2);
		// The indicator's first child is the strip of category tabs, checked here by the second
		// tab's title.
		ViewGroup tabs = (ViewGroup) info.indicator.getChildAt(0);
		assertEquals("申请指南", ((TextView) tabs.getChildAt(1)).getText().toString());
		ListView list = (ListView) info.pagerAdapter.getPageView(0).findViewById(R.id.inforList);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("澳洲调整学生签证政策", text(row, R.id.inforTitle));
		// Tapping the first row must start the detail for that article, whose id in the stub data
		// is 3.
		row.performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(InfoDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(3, open.getIntExtra("id", -1));

		// Tapping the second category tab must load that page's two rows and mark the tab
		// selected.
		tabs.getChildAt(1).performClick();
		await(() -> rows(info, 1) == 2);
		assertTrue(tabs.getChildAt(1).isSelected());
	}

	@Test
	public void failedPageShowsItsErrorRetriesOnTapAndCacheShowsOffline() throws Exception {
		// Kept so the real server address can be put back before the retry and again in finally,
		// whatever fails in between.
		String server = System.getProperty("api.server");
		InfoMainActivity info = Robolectric.buildActivity(InfoMainActivity.class).setup().get();
		await(() -> info.categories.size() == 2);
		try {
			// With a failing address, the first page's request fails, which must leave no rows and
			// show the error view with its retry text.
			System.setProperty("api.server", "http://127.0.0.1:1");
			await(() -> rows(info, 0) == 0 && "请求失败，点击重试。".equals(text(info.pagerAdapter.getPageView(0), R.id.errorTip))
					&& info.pagerAdapter.getPageView(0).findViewById(R.id.error).getVisibility() == View.VISIBLE);
			// Restored before tapping the error view, so the retry reaches the server and fills
			// the page with its two rows.
			System.setProperty("api.server", server);
			info.pagerAdapter.getPageView(0).findViewById(R.id.error).performClick();
			await(() -> rows(info, 0) == 2);

			// offline: the categories and the first page cached above still show
			System.setProperty("api.server", "http://127.0.0.1:1");
			InfoMainActivity offline = Robolectric.buildActivity(InfoMainActivity.class).setup().get();
			assertEquals(2, offline.categories.size());
			await(() -> rows(offline, 0) == 2);
		} finally {
			System.setProperty("api.server", server);
		}
	}

	@Test
	public void detailShowsArticleOpensImageAndLikes() throws Exception {
		// Logged in so the like below is accepted.
		login();
		InfoDetailActivity d = detail(1);
		assertEquals("英国大学公布新学年学费", text(d.contentLayout, R.id.postTitle));
		assertEquals("来源：留学日报", text(d.contentLayout, R.id.postSource));
		assertEquals("2", d.commentCountView.getText().toString());
		assertTrue(d.articleTextView.getText().toString().contains("部分专业上涨"));
		// Two images are laid out; tapping the second must open the image viewer at position 1.
		assertEquals(2, d.imageContainer.getChildCount());
		d.imageContainer.getChildAt(1).performClick();
		Intent viewer = shadowOf(d).getNextStartedActivity();
		assertEquals(ScaledImageSwitcherActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("pos", -1));

		// The like button is disabled as soon as it is tapped and stays disabled after the count
		// rises from 12 to 13.
		d.zanLayout.performClick();
		assertFalse(d.zanLayout.isEnabled());
		await(() -> "13".equals(d.zanCountView.getText().toString()));
		assertFalse(d.zanLayout.isEnabled());
	}

	@Test
	public void refusedLikeReenablesTheButton() throws Exception {
		InfoDetailActivity d = detail(1); // no uid: the server answers 请先登录
		d.zanLayout.performClick();
		// The refused like must enable the button again, toast the failure and leave the count at
		// 12.
		await(() -> d.zanLayout.isEnabled());
		assertEquals("赞请求失败", ShadowToast.getTextOfLatestToast());
		assertEquals("12", d.zanCountView.getText().toString());
	}

	@Test
	public void commentsListSendOnlyWithTextAndReload() throws Exception {
		login();
		InfoDetailActivity d = detail(2);
		// The comments entry starts the comment list with an intent that is then used to build it
		// as a real activity.
		d.replyLayout.performClick();
		Intent open = shadowOf(d).getNextStartedActivity();
		ReplyListActvity r = Robolectric.buildActivity(ReplyListActvity.class, open).setup().get();
		await(() -> r.replies.size() == 2);
		// Blank text leaves send disabled; any non-blank text enables it.
		r.replyInput.setText("   ");
		assertFalse(r.sendButton.isEnabled());
		r.replyInput.setText("写得很清楚");
		assertTrue(r.sendButton.isEnabled());
		r.sendButton.performClick();
		// After sending, the list reloads to three comments with the new one first, a success
		// toast is shown and the input is cleared.
		await(() -> r.replies.size() == 3);
		assertEquals("写得很清楚", ((Page) r.replies.get(0)).getContent());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", r.replyInput.getText().toString());

		// Built with no intent extras, the comment list must still finish on back.
		ReplyListActvity none = Robolectric.buildActivity(ReplyListActvity.class).setup().get();
		PostsJobsTest.back(none);
		assertTrue(none.isFinishing());
	}

	@Test
	public void commentActionDeletesOnlyOwnComment() throws Exception {
		login();
		ReplyListActvity r = Robolectric.buildActivity(ReplyListActvity.class,
				new Intent().putExtra("id", 3).putExtra("datatype", "new")).setup().get();
		await(() -> r.replies.size() == 2);
		// Each comment's action is tapped; getDeleteState stays -1 until the server answers, then
		// reads 0 for the logged-in user's own comment (uid 1) and -2 for anyone else's.
		for (int i = 0; i < 2; i++) {
			Page p = (Page) r.replies.get(i);
			r.replyAdapter.getView(i, null, r.replyList).findViewById(R.id.replyAction).performClick();
			await(() -> p.getDeleteState() != -1);
			assertEquals(p.getUid() == 1 ? 0 : -2, p.getDeleteState());
		}
	}

	@Test
	public void favouritesFromMenuListedNewestFirst() throws Exception {
		// Both articles are favourited through the first menu item, article 1 then article 2.
		for (int id = 1; id <= 2; id++) {
			ListView items = menu(detail(id));
			assertEquals("收藏", items.getAdapter().getItem(0));
			items.performItemClick(null, 0, 0);
		}
		FavListActivity fav = Robolectric.buildActivity(FavListActivity.class).setup().get();
		// Favourites are listed newest first, so the top row is article 2 and tapping it opens id
		// 2.
		assertEquals(2, fav.adapter.getCount());
		View row = fav.adapter.getView(0, null, fav.listView);
		assertEquals("如何准备雅思口语", text(row, R.id.inforTitle));
		row.performClick();
		assertEquals(2, shadowOf(fav).getNextStartedActivity().getIntExtra("id", -1));

		// The same menu item now offers removal; removing both leaves no favourites, so a fresh
		// list shows its empty tip.
		for (int id = 1; id <= 2; id++) {
			ListView items = menu(detail(id));
			assertEquals("取消收藏", items.getAdapter().getItem(0));
			items.performItemClick(null, 0, 0);
		}
		assertFalse(InfoNewsService.getInstance(fav).isFavorite(2));
		fav = Robolectric.buildActivity(FavListActivity.class).setup().get();
		assertEquals(View.VISIBLE, fav.emptyTip.getVisibility());
	}
}
