/*
 * Robolectric tests for model JSON conversion and the rich-text converter's link handling. Each
 * test builds its input inline and checks one behaviour: an Article JSON round trip, Attachment
 * URL storage, Post list parsing past a bad entry, and RichTextConverter's href extraction and
 * anchor output.
 */
package com.lanvelin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvelin.app.model.Article;
import com.lanvelin.app.model.Attachment;
import com.lanvelin.app.model.Post;
import com.lanvelin.app.richtext.RichTextConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Model round trips and rich-text link conversion on plain input. */
@RunWith(RobolectricTestRunner.class)
public class ModelsAndRichTextTest {

	@Test
	public void articleWithEmptyFieldsComesBackFromJson() throws Exception {
		Article article = new Article();
		article.setId(5);
		article.setTitle("签证");
		Article back = Article.fromJson(Article.toJson(article));
		assertEquals(5, back.getId());
		assertEquals("签证", back.getTitle());
		// A field that was never set must come back null from fromJson.
		assertNull(back.getSource());
	}

	@Test
	public void secureAttachmentUrlIsKeptAsItIs() {
		Attachment attachment = new Attachment();
		attachment.setUrl("https://img.example/a.jpg");
		assertEquals("https://img.example/a.jpg", attachment.getUrl());
	}

	@Test
	public void postListKeepsThePostsAfterABrokenOne() {
		String good = "{\"fid\":\"2\",\"uid\":\"1\",\"type\":\"0\",\"imgurl\":\"\",\"clickcount\":3,"
				+ "\"commentcount\":1,\"content\":\"你好\",\"ctime\":\"t\",\"user\":\"{}\"}";
		// The first object has only fid, so it is skipped, and only the complete post remains in
		// the list.
		assertEquals(1, Post.fromJsonList("[{\"fid\":\"1\"}," + good + "]").size());
	}

	@Test
	public void linksKeepTheirOwnTargetPidAndText() {
		assertEquals("http://a.example/x", RichTextConverter.parseHref("<url type='1' href='http://a.example/x'>x</url>"));
		String html = RichTextConverter.toHtml("<url type='2' href='a' pid='7'>x</url> <url type='1' href='b'>y</url>");
		// Each of the two links must carry its own type and href, so the second anchor has '1' and
		// 'b' rather than the first link's values. The expected text holds backslash-escaped
		// single quotes.
		assertTrue(html, html.contains("href(\\'1\\',\\'b\\')\""));
		// Dollar signs in the href and in the link text must come through unchanged in the output.
		html = RichTextConverter.toHtml("<url type='1' href='http://a.example/?p=$1'>省$5</url>");
		assertTrue(html, html.contains("?p=$1\\')\">省$5</a>"));
	}
}
