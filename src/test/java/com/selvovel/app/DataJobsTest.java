/*
 * Covers the data catalogue, its paged lists and the detail screens against TestServer, with uid 1
 * saved. await polls for up to 15 s of wall-clock time and idles the main looper between checks,
 * because responses arrive on other threads and post their results back. A list counts as loaded
 * only when its size matches, it has at least one page, and no refresh or load-more is running, so
 * a check cannot pass on old rows during a reload. Detail tests reach DataDetailActivity through a
 * real row click and replay the started intent.
 */
package com.selvovel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelin.app.model.Attachment;
import com.lanvelin.app.model.Section;
import com.lanvelin.app.service.UserService;
import com.shangliuxue.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {

	@Before
	public void setUp() {
		TestServer.start();
		UserService.getInstance(RuntimeEnvironment.getApplication()).saveUid("1");
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// The condition is checked before the first sleep, so a state that is already true returns
		// at once; fail throws and ends the loop on timeout.
		for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Opens the list of a type as DataActivity does and waits for the first page. */
	private static DataListActivity openList(String type, int rows) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DataListActivity.class);
		i.putExtra("datatype", type);
		i.putExtra("typename", "海外留学库一览");
		final DataListActivity l = Robolectric.buildActivity(DataListActivity.class, i).setup().get();
		awaitRows(l, rows);
		return l;
	}

	private static void awaitRows(final DataListActivity l, final int rows) throws Exception {
		// currentPage > 0 stops an empty list that has not yet had its first reply from matching
		// rows == 0.
		await(() -> l.dataList.size() == rows && l.currentPage > 0 && !l.refreshing && !l.loadingMore);
	}

	private static View row(DataListActivity l, int pos) {
		return l.dataAdapter.getView(pos, null, l.listView);
	}

	private static View footer(DataListActivity l) {
		// The ListView wraps the adapter with its header and footer, so the last position is the
		// load-more footer.
		HeaderViewListAdapter ad = (HeaderViewListAdapter) l.listView.getAdapter();
		return ad.getView(ad.getCount() - 1, null, l.listView).findViewById(R.id.pull_footer);
	}

	/** Taps row pos of the school list and opens the detail it starts, loaded. */
	private static DataDetailActivity openDetail(int pos) throws Exception {
		DataListActivity l = openList("school", 2);
		row(l, pos).findViewById(R.id.contentSpan).performClick();
		Intent i = shadowOf(l).getNextStartedActivity();
		assertEquals(DataDetailActivity.class.getName(), i.getComponent().getClassName());
		final DataDetailActivity d = Robolectric.buildActivity(DataDetailActivity.class, i).setup().get();
		await(() -> d.detail.getItems().size() == 2);
		return d;
	}

	private static ListView pickerList() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The picker's list is expected as the first child of the dialog's content view.
		return (ListView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void catalogueTapOpensListWithTypeAndName() {
		DataActivity a = Robolectric.buildActivity(DataActivity.class).setup().get();
		int[] ids = {R.id.item1, R.id.item2, R.id.item3, R.id.item4};
		// Catalogue entries in screen order, with the type and name each one passes to the list.
		String[] types = {"school", "college", "org", "server"};
		String[] names = {"海外留学库一览", "国际留学大全", "留学机构博览", "留学周边服务"};
		for (int k = 0; k < 4; k++) {
			assertEquals(names[k], text(a, ids[k]));
			a.findViewById(ids[k]).performClick();
			Intent i = shadowOf(a).getNextStartedActivity();
			assertEquals(DataListActivity.class.getName(), i.getComponent().getClassName());
			assertEquals(types[k], i.getStringExtra("datatype"));
			assertEquals(names[k], i.getStringExtra("typename"));
		}
	}

	@Test
	public void listLoadsFirstPageRefreshesAndRetriesAfterError() throws Exception {
		DataListActivity l = openList("school", 2);
		assertEquals("海外留学库一览", text(l, R.id.titlebar_title));
		assertEquals("伦敦学院", text(row(l, 0), R.id.groupName));
		assertEquals("英国伦敦", text(row(l, 0), R.id.groupAddr));
		assertEquals("college.example", text(row(l, 0), R.id.groupSite));
		assertEquals("80", text(row(l, 0), R.id.clickCount));
		Object first = l.dataList.get(0);
		// After a refresh the first row is a different object, so the list was refilled from a new
		// reply.
		l.pullDownView.startRefresh();
		awaitRows(l, 2);
		assertTrue(first != l.dataList.get(0));

		String server = System.getProperty("api.server");
		// The org list is opened against port 1 on loopback, and finally restores the real address
		// whatever happens, so the retry click reaches the working server.
		System.setProperty("api.server", "http://127.0.0.1:1");
		try {
			l = openList("org", 0);
		} finally {
			System.setProperty("api.server", server);
		}
		final DataListActivity failed = l;
		await(() -> failed.findViewById(R.id.error).getVisibility() == View.VISIBLE);
		assertEquals("请求失败,点击重试", text(l, R.id.errorTip));
		l.findViewById(R.id.error).performClick();
		awaitRows(l, 2);
		assertEquals(View.VISIBLE, l.findViewById(R.id.content).getVisibility());
		assertEquals(View.GONE, l.findViewById(R.id.error).getVisibility());
	}

	@Test
	public void nextPageIsOfferedOnlyWhilePagesRemain() throws Exception {
		// the seed has 6 server entries: 2 pages of 5
		DataListActivity l = openList("server", 5);
		// The footer shows while a page remains; after the second page brings 6 rows, currentPage
		// is 2 and the footer is hidden.
		assertEquals(View.VISIBLE, footer(l).getVisibility());
		footer(l).performClick();
		awaitRows(l, 6);
		assertEquals(2, l.currentPage);
		assertEquals(View.GONE, footer(l).getVisibility());
	}

	@Test
	public void areaFilterSendsChosenAreaAndAllSendsNone() throws Exception {
		DataListActivity l = openList("school", 2);
		assertEquals(View.VISIBLE, l.categoryView.getVisibility());
		assertEquals("分类", ((TextView) l.categoryView).getText().toString());
		l.categoryView.performClick();
		ListView picker = pickerList();
		assertEquals(3, picker.getCount());
		assertEquals("全部", picker.getItemAtPosition(0));
		// The order of the two areas is not fixed, so the index of the wanted area is looked up;
		// choosing it narrows the school list to one row.
		int us = "美国".equals(picker.getItemAtPosition(1)) ? 1 : 2;
		assertEquals("美国", picker.getItemAtPosition(us));
		picker.performItemClick(null, us, us);
		awaitRows(l, 1);
		assertEquals("加州大学", ((Section) l.dataList.get(0)).getName());
		assertEquals("美国", ((TextView) l.categoryView).getText().toString());

		l.categoryView.performClick();
		picker = pickerList();
		// The picker reopens with the chosen area checked. Choosing position 0 restores both rows
		// and the default label, and categoryList still holds all three entries.
		assertEquals(us, picker.getCheckedItemPosition());
		picker.performItemClick(null, 0, 0);
		awaitRows(l, 2);
		assertEquals("分类", ((TextView) l.categoryView).getText().toString());
		assertEquals(3, l.categoryList.size());

		// An unknown type gets no area filter at all.
		l = openList("unknown", 0);
		assertEquals(View.GONE, l.categoryView.getVisibility());
	}

	@Test
	public void rowOpensDetailWithItsFieldsAndPictures() throws Exception {
		DataDetailActivity d = openDetail(0);
		assertEquals("伦敦学院", text(d, R.id.titlebar_title));
		assertEquals("伦敦学院", text(d, R.id.groupName));
		assertEquals("英国伦敦", text(d, R.id.groupAddr));
		assertEquals("college.example", text(d, R.id.groupSite));
		// The detail shows 81 where the list showed 80 for the same entry.
		assertEquals("81", text(d, R.id.clickCount));
		assertEquals("综合性大学。", text(d, R.id.summary));
		assertEquals(View.VISIBLE, d.findViewById(R.id.summarySpan).getVisibility());
		assertEquals("2", text(d, R.id.textComment));
		assertEquals("9", text(d, R.id.textZan));
		assertEquals(View.VISIBLE, d.findViewById(R.id.imgSpan).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.grouplogo).getVisibility());
		assertEquals("主楼", ((Attachment) d.detail.getItems().get(0)).getCaption());
	}

	@Test
	public void coverOpensViewerOnThePictures() throws Exception {
		DataDetailActivity d = openDetail(0);
		assertTrue(d.findViewById(R.id.gImg).isClickable());
		d.findViewById(R.id.gImg).performClick();
		Intent i = shadowOf(d).getNextStartedActivity();
		assertEquals(ScaledImageSwitcherActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("data", i.getStringExtra("from"));
		assertEquals(0, i.getIntExtra("pos", -1));
		// The viewer gets its pictures from ImageHolder's shared picked list rather than the
		// intent, and pos is the starting index.
		List picked = ImageHolder.getInstance().getPickedImages();
		assertEquals(2, picked.size());
		assertEquals("草坪", ((Attachment) picked.get(1)).getCaption());
	}

	@Test
	public void likeCountsOnceAndRefusalReenables() throws Exception {
		final DataDetailActivity d = openDetail(0);
		// With an empty uid the like fails: a toast appears, the button is enabled again and the
		// count stays 9. With uid 1 the count becomes 10 and the button stays disabled. A reload
		// (click count 82) still shows 10.
		UserService.getInstance(d).saveUid("");
		d.findViewById(R.id.zan).performClick();
		await(() -> "赞请求失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(d.zanLayout.isEnabled());
		assertEquals("9", text(d, R.id.textZan));

		UserService.getInstance(d).saveUid("1");
		d.findViewById(R.id.zan).performClick();
		await(() -> "10".equals(text(d, R.id.textZan)));
		assertFalse(d.zanLayout.isEnabled());
		d.requestDetail();
		await(() -> d.detail.getClickCount() == 82);
		assertEquals("10", text(d, R.id.textZan));
	}

	@Test
	public void commentOpensReplyListOfTheEntry() throws Exception {
		DataDetailActivity d = openDetail(0);
		d.findViewById(R.id.reply).performClick();
		Intent i = shadowOf(d).getNextStartedActivity();
		assertEquals(ReplyListActvity.class.getName(), i.getComponent().getClassName());
		// The reply list receives the entry's id, 2 for row 0, and its data type.
		assertEquals(2, i.getIntExtra("id", -1));
		assertEquals("school", i.getStringExtra("datatype"));
	}

	@Test
	public void consultOpensChatWithPartnerWhenAsked() throws Exception {
		// Row 0's entry shows no consult button, and row 1's does. Clicking it opens ChatActivity
		// with the entry's uid parsed to an int and its uname.
		assertEquals(View.GONE, openDetail(0).consultBar.getRightButton().getVisibility());
		DataDetailActivity d = openDetail(1);
		View consult = d.consultBar.getRightButton();
		assertEquals(View.VISIBLE, consult.getVisibility());
		assertEquals("在线\n咨询", ((TextView) consult).getText().toString());
		consult.performClick();
		Intent i = shadowOf(d).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(Integer.parseInt(d.detail.getUid()), i.getIntExtra("uid", -1));
		assertEquals(d.detail.getUname(), i.getStringExtra("uname"));
		assertTrue(i.getIntExtra("uid", -1) > 0);
	}
}
