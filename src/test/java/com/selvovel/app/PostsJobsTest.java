/*
 * Exercises the forum and partner post lists, post detail, replies, likes and the publish screen
 * against the test server started before each test. Expected lists are fetched straight from the
 * server with serverIds and compared with the fids the activities hold, so the checks follow the
 * stub data rather than fixed values. Activities are built by Robolectric, and waitFor polls until
 * their loading flags clear. Activities they start are read from the shadow and rebuilt from the
 * intent, and results are fed back with receiveResult, as the host would deliver them. Picture
 * picking copies a file into place to answer gallery and camera requests.
 */
package com.selvovel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelin.app.adapter.ItemAdapter;
import com.lanvelin.app.adapter.PostListAdapter;
import com.lanvelin.app.model.Post;
import com.lanvelin.app.service.UserService;
import com.shangliuxue.app.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** Jobs of the 讨论/伙伴 tabs, post detail and publishing (issues 10, 11) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PostsJobsTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	/**
	 * Every wait in this class gets a 20000 ms limit.
	 */
	static void waitFor(BooleanSupplier done) throws Exception {
		TestSupport.waitFor(done, 20000);
	}

	/** The stub server's list for a query: each item's value under key. */
	static List<String> serverIds(String query, String key) throws Exception {
		// Reads the same api.server property that the tests switch to send the app offline, so the
		// expected data comes from the server the app is using.
		URL url = new URL(System.getProperty("api.server") + "/index.php?app=interface&" + query);
		try (InputStream in = url.openStream()) {
			// Items sit under _body._data; getString throws if an item lacks key, which fails the
			// test.
			JSONArray data = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("_body").getJSONArray("_data");
			List<String> ids = new ArrayList<String>();
			for (int i = 0; i < data.length(); i++) ids.add(data.getJSONObject(i).getString(key));
			return ids;
		}
	}

	static List<String> feedIds(String query) throws Exception {
		return serverIds("mod=Feed&act=feedList&" + query, "feed_id");
	}

	static List<String> ids(List posts) {
		List<String> ids = new ArrayList<String>();
		// The fid of each post is what the server lists as feed_id, so both lists compare
		// directly.
		for (Object p : posts) ids.add(((Post) p).getFid());
		return ids;
	}

	static <T extends PostListActivity> T loadedList(Class<T> c, Intent intent) throws Exception {
		final T a = Robolectric.buildActivity(c, intent).setup().get();
		// A list counts as loaded only when its refresh has ended and it holds at least one post.
		waitFor(() -> !a.refreshing && !a.posts.isEmpty());
		return a;
	}

	static View footer(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// The footer is the adapter's last item; its pull_footer view is visible only while a next
		// page exists.
		return adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.pull_footer);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static Intent forumClass2() {
		return new Intent().putExtra("class", "2").putExtra("classname", "学习经验");
	}

	static PostDetailActivity openFirstRow(PostListActivity list) throws Exception {
		Object row = list.posts.get(0);
		list.postAdapter.getView(0, null, list.listView).performClick();
		final PostDetailActivity d = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// Besides the refresh and replies, postInfo must be a different object from the list row,
		// which shows the post was reloaded rather than only handed over.
		waitFor(() -> !d.refreshing && !d.replyList.isEmpty() && d.postInfo != row);
		return d;
	}

	/**
	 * Depth-first search for the first ListView under v, returning null when there is none; used
	 * to reach the items of a choice dialog.
	 */
	static ListView findList(View v) {
		if (v instanceof ListView) return (ListView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = findList(((ViewGroup) v).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void discuzTabListsForumPostsPagesOnAndShowsItsCacheFirst() throws Exception {
		DiscuzActivity a = loadedList(DiscuzActivity.class, null);
		assertEquals(feedIds("type=forum&p=1"), ids(a.posts));
		assertEquals(View.VISIBLE, footer(a.listView).getVisibility());
		// The first page holds 5 posts, so page 2 is appended from index 5; after it the footer
		// hides because no further page exists.
		footer(a.listView).performClick();
		waitFor(() -> !a.loadingMore);
		assertEquals(feedIds("type=forum&p=2"), ids(a.posts).subList(5, a.posts.size()));
		assertEquals(View.GONE, footer(a.listView).getVisibility());

		String server = System.getProperty("api.server");
		// An activity built while the server fails shows only the first page, the 5 posts that
		// were cached.
		System.setProperty("api.server", "http://127.0.0.1:1");
		try {
			DiscuzActivity offline = Robolectric.buildActivity(DiscuzActivity.class).setup().get();
			assertEquals(ids(a.posts).subList(0, 5), ids(offline.posts));
		} finally {
			System.setProperty("api.server", server);
		}
	}

	@Test
	public void headerClassOpensItsForumListWithPublishButton() throws Exception {
		DiscuzActivity a = loadedList(DiscuzActivity.class, null);
		// The header row's class entry opens the forum list for that class.
		a.listView.getAdapter().getView(0, null, a.listView).findViewById(R.id.disItem2).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ForumPostListActivity.class.getName(), next.getComponent().getClassName());
		ForumPostListActivity f = loadedList(ForumPostListActivity.class, next);
		assertEquals("学习经验", text(f, R.id.titlebar_title));
		assertEquals("发帖", text(f, R.id.titlebar_right));
		assertEquals(feedIds("type=forum&class=2&p=1"), ids(f.posts));

		// Without a class extra the forum list toasts its error and finishes itself.
		ForumPostListActivity none = Robolectric.buildActivity(ForumPostListActivity.class).setup().get();
		assertEquals("无效的分类", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
	}

	@Test
	public void partnerTabListsTheFeedWithNoNextPage() throws Exception {
		PartnerActivity p = loadedList(PartnerActivity.class, null);
		assertEquals(feedIds("type=feed&p=1"), ids(p.posts));
		// The feed has no next page, so its footer stays hidden.
		assertEquals(View.GONE, footer(p.listView).getVisibility());
		p.postAdapter.getView(0, null, p.listView).performClick();
		assertEquals("feed", shadowOf(p).getNextStartedActivity().getStringExtra("datatype"));
	}

	@Test
	public void rowOpensDetailWithRepliesAndReloadedPost() throws Exception {
		DiscuzActivity a = loadedList(DiscuzActivity.class, null);
		Post post = (Post) a.posts.get(0);
		PostDetailActivity d = openFirstRow(a);
		// The reply count must match the server's comment list for the post, and the view count
		// the list's click count plus one.
		assertEquals(serverIds("mod=Comment&act=commentList&apps=forum&p=1&id=" + post.getFid(), "comment_id").size(), d.replyList.size());
		assertEquals(post.getUser().getUname(), d.userNameText.getText().toString());
		assertEquals(String.valueOf(post.getClickCount() + 1), d.viewCountText.getText().toString());
	}

	@Test
	public void postWithoutUserShowsItsUidInDetailReplyAndListRow() throws Exception {
		Post post = new Post();
		post.setFid("0");
		post.setUid("7");
		// ImageHolder carries the post into a detail built without an id; with no user object, the
		// uid is shown wherever a name would go.
		ImageHolder.getInstance().setPost(post);
		PostDetailActivity d = Robolectric.buildActivity(PostDetailActivity.class, forumClass2().putExtra("datatype", "forum")).setup().get();
		assertEquals("7", d.userNameText.getText().toString());
		List<Post> posts = new ArrayList<Post>();
		posts.add(post);
		assertEquals("7", text(new ItemAdapter(d, posts).getView(0, null, d.replyListView), R.id.uname));
		assertEquals("7", text(new PostListAdapter(d, posts, "forum", "2").getView(0, null, d.replyListView), R.id.uname));
	}

	@Test
	public void replyIsSentOnlyWithTextAndFailureToasts() throws Exception {
		PostDetailActivity d = openFirstRow(loadedList(DiscuzActivity.class, null));
		UserService.getInstance(d).saveUid("1");
		// Send starts disabled and stays so for blank text.
		assertFalse(d.sendReplyButton.isEnabled());
		d.replyInput.setText("   ");
		assertFalse(d.sendReplyButton.isEnabled());
		d.replyInput.setText("同问");
		assertTrue(d.sendReplyButton.isEnabled());
		d.sendReplyButton.performClick();
		waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", d.replyInput.getText().toString());
		// After one reply the server lists 3 comments for the post.
		assertEquals(3, serverIds("mod=Comment&act=commentList&apps=forum&p=1&id=" + d.postInfo.getFid(), "comment_id").size());

		// Uid 999 is refused by the server, which must toast the failure.
		UserService.getInstance(d).saveUid("999");
		d.replyInput.setText("同问");
		d.sendReplyButton.performClick();
		waitFor(() -> "回复失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void likeRaisesTheCountByOne() throws Exception {
		PostDetailActivity d = openFirstRow(loadedList(DiscuzActivity.class, null));
		UserService.getInstance(d).saveUid("1");
		// The praise count starts from the post's fav count and must rise by exactly one.
		int before = d.postInfo.getFavCount();
		d.praiseContainer.performClick();
		waitFor(() -> String.valueOf(before + 1).equals(d.praiseCountText.getText().toString()));
	}

	@Test
	public void pictureOfARowOpensTheViewer() throws Exception {
		DiscuzActivity a = loadedList(DiscuzActivity.class, null);
		for (int i = 0; i < a.posts.size(); i++) {
			Post post = (Post) a.posts.get(i);
			// Rows without a picture are skipped; the first row with one is tapped through the
			// first child of its picture span.
			if (post.getImgUrl().isEmpty()) continue;
			ViewGroup row = (ViewGroup) a.postAdapter.getView(i, null, a.listView);
			((ViewGroup) row.findViewById(R.id.postImgSpan)).getChildAt(0).performClick();
			assertEquals(ScaledImageSwitcherActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			// The viewer receives the post's image url as its first image.
			assertEquals(post.getImgUrl(), ImageHolder.getInstance().getImages().get(0));
			return;
		}
		// Reached only if no post on the first page has a picture.
		throw new AssertionError("no post with a picture");
	}

	static PubPostActivity pubPost() {
		return Robolectric.buildActivity(PubPostActivity.class, forumClass2().putExtra("datatype", "forum")).setup().get();
	}

	/** Answers the gallery (choice 0) or camera (choice 1) with a picture file, as the host would. */
	static void pickPicture(PubPostActivity p, int choice) throws Exception {
		// Choice 0 is the gallery with request code 100; choice 1 is the camera with request code
		// 200.
		p.picSelectButton.performClick();
		shadowOf(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(choice);
		ShadowActivity.IntentForResult r = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(choice == 0 ? 100 : 200, r.requestCode);
		// For the camera, the picture goes to the file path the app put in EXTRA_OUTPUT, and the
		// result carries no data; for the gallery, a temp file is returned as the result's data
		// Uri.
		File pic = choice == 0 ? File.createTempFile("pick", ".png") : new File(((Uri) r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The path is relative to the working directory the tests run from.
		Files.copy(new File("stubs/server/img/photo1.png").toPath(), pic.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(p).receiveResult(r.intent, Activity.RESULT_OK, choice == 0 ? new Intent().setData(Uri.fromFile(pic)) : null);
		// Done once the preview is shown and exactly one file is selected.
		waitFor(() -> p.previewImage.getVisibility() == View.VISIBLE && p.selectedFiles.size() == 1);
	}

	@Test
	public void publishOpensTitledWithClassOrSection() throws Exception {
		ForumPostListActivity f = loadedList(ForumPostListActivity.class, forumClass2());
		f.findViewById(R.id.titlebar_right).performClick();
		ShadowActivity.IntentForResult r = shadowOf(f).getNextStartedActivityForResult();
		// Publishing from a class list uses request code 200 and is titled with the class name.
		assertEquals(200, r.requestCode);
		assertEquals("学习经验", text(Robolectric.buildActivity(PubPostActivity.class, r.intent).setup().get(), R.id.titlebar_title));
		MainTabsActiviy m = Robolectric.buildActivity(MainTabsActiviy.class).setup().get();
		// Each row is tab tag, datatype, title and request code: tab 2 publishes to the forum with
		// code 400, tab 3 to the feed with code 500.
		String[][] tabs = { { "2", "forum", "留学交流区", "400" }, { "3", "feed", "结交伙伴", "500" } };
		for (String[] tab : tabs) {
			m.getTabHost().setCurrentTabByTag(tab[0]);
			m.rightOperationSpan.performClick();
			r = shadowOf((Activity) m).getNextStartedActivityForResult();
			assertEquals(Integer.parseInt(tab[3]), r.requestCode);
			assertEquals(tab[1], r.intent.getStringExtra("datatype"));
			assertEquals(tab[2], text(Robolectric.buildActivity(PubPostActivity.class, r.intent).setup().get(), R.id.titlebar_title));
		}
	}

	@Test
	public void textPostIsPublishedAndHeadsTheRefreshedList() throws Exception {
		ForumPostListActivity f = loadedList(ForumPostListActivity.class, forumClass2());
		f.findViewById(R.id.titlebar_right).performClick();
		Intent intent = shadowOf(f).getNextStartedActivityForResult().intent;
		PubPostActivity p = Robolectric.buildActivity(PubPostActivity.class, intent).setup().get();
		UserService.getInstance(p).saveUid("1");
		p.postContent.setText("有人一起备考吗");
		p.pubButton.performClick();
		waitFor(p::isFinishing);
		// The publish screen finishes with RESULT_OK; handing that result to the list must refresh
		// it with the new post at the top.
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		shadowOf(f).receiveResult(intent, Activity.RESULT_OK, null);
		waitFor(() -> !f.refreshing && "有人一起备考吗".equals(((Post) f.posts.get(0)).getContent()));
	}

	@Test
	public void emptyPostIsRefused() throws Exception {
		PubPostActivity p = pubPost();
		p.postContent.setText("  ");
		p.pubButton.performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// A blank post must start no request and keep the screen open.
		assertNull(p.getCurrentRequest());
		assertFalse(p.isFinishing());
	}

	@Test
	public void pictureIsSentAsTheFilePart() throws Exception {
		PubPostActivity p = pubPost();
		UserService.getInstance(p).saveUid("1");
		pickPicture(p, 0);
		p.pubButton.performClick();
		waitFor(p::isFinishing);
		// The newest post in class 2 must carry a non-empty img_url, which shows the picture was
		// sent.
		assertFalse(serverIds("mod=Feed&act=feedList&type=forum&class=2&p=1", "img_url").get(0).isEmpty());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void largePictureIsSavedUnder500KbWithEveryPassClosed() throws Exception {
		int[] noise = new int[700 * 700];
		Random random = new Random(1);
		// Seeded random opaque colours compress poorly, so a 700 by 700 picture starts well above
		// the limit.
		for (int i = 0; i < noise.length; i++) noise[i] = 0xff000000 | random.nextInt(0x1000000);
		PubPostActivity p = pubPost();
		p.pickFromGallery();
		File saved = p.saveBitmap(Bitmap.createBitmap(noise, 700, 700, Bitmap.Config.ARGB_8888));
		// The saved file must be 500 KB or less.
		assertTrue(saved.length() / 1024 <= 500);
		int open = 0;
		// Counts this process's open descriptors that point at the saved path, which shows every
		// file opened while saving was closed.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.readSymbolicLink(fd.toPath()).toString().startsWith(saved.getPath())) open++;
			} catch (IOException closed) {
			}
		}
		assertEquals(0, open);
	}

	@Test
	public void previewOpensHandleImgAndDeleteClearsIt() throws Exception {
		// Registered before the camera pick so the camera request's file output can be resolved.
		Robolectric.setupContentProvider(HostMediaProvider.class, "media");
		PubPostActivity p = pubPost();
		pickPicture(p, 1);
		p.previewImage.performClick();
		ShadowActivity.IntentForResult r = shadowOf(p).getNextStartedActivityForResult();
		// Tapping the preview opens the image screen with request code 400.
		assertEquals(400, r.requestCode);
		HandleImgActivity h = Robolectric.buildActivity(HandleImgActivity.class, r.intent).setup().get();
		assertEquals("预览", text(h, R.id.titlebar_title));
		assertEquals("删除", text(h, R.id.titlebar_right));
		h.findViewById(R.id.titlebar_right).performClick();
		assertTrue(h.isFinishing());
		// The delete result is handed back, which must hide the preview and clear the selected
		// files.
		shadowOf(p).receiveResult(r.intent, shadowOf(h).getResultCode(), null);
		assertEquals(View.GONE, p.previewImage.getVisibility());
		assertTrue(p.selectedFiles.isEmpty());
	}

	static void back(Activity a) {
		// Both halves of the key press are dispatched, as the platform would send them.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backAsksToDiscardADraftOnly() throws Exception {
		PubPostActivity p = pubPost();
		p.postContent.setText("草稿");
		back(p);
		// The right dialog button keeps the draft open; the left one, reached here through the
		// title bar's back, discards it.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
		assertFalse(p.isFinishing());
		p.findViewById(R.id.titlebar_back).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left).performClick();
		assertTrue(p.isFinishing());
		PubPostActivity empty = pubPost();
		// With no draft, back finishes at once without a dialog.
		back(empty);
		assertTrue(empty.isFinishing());
	}

	@Test
	public void refusalAndTimeoutLeaveThePostWithoutLoadingDialog() throws Exception {
		PubPostActivity p = pubPost();
		// Uid 999 is refused by the server with a login prompt, which must leave the screen open
		// with no loading dialog showing.
		UserService.getInstance(p).saveUid("999");
		p.postContent.setText("x");
		p.pubButton.performClick();
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(p.isFinishing());
		assertFalse(p.loadingDialog != null && p.loadingDialog.isShowing());
		p.showLoading();
		// The timeout path is called directly after showing the loading dialog; idling the main
		// looper runs what it posts, so the toast and the dismissed dialog can be checked.
		new PublishCallback(p).onTimeout();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("发布失败：请求超时，请重试", ShadowToast.getTextOfLatestToast());
		assertFalse(p.loadingDialog.isShowing());
	}
}
