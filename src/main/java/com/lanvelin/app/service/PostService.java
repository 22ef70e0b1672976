/*
 * Singleton for posts: paged lists, single posts, their comments, and creating a post with
 * pictures, plus a per-type JSON cache of post lists in PreferenceStore. Request methods build
 * maps with the current uid and an optional category sent as "class", start an AsyncRequest with
 * the caller's listener and return it. submitPost differs: it puts every field into the URL query
 * string and hands the request only the URL and the picture files.
 */
package com.lanvelin.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelin.app.db.PreferenceStore;
import com.lanvelin.app.data.ApiUrls;
import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.net.parser.TypedResponseParser;
import com.lanvelin.app.model.Post;
import com.lanvelin.app.net.http.task.AsyncRequest;
import com.lanvelin.app.net.http.task.TaskListener;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostService {
	private Context context;
	private static PostService instance;

	private PostService(Context context) {
		this.context = context;
	}

	public static synchronized PostService getInstance(Context context) {
		if (instance == null) {
			instance = new PostService(context);
		}
		return instance;
	}

	public AsyncRequest requestPosts(String posttype, String postcate, int page,
			TaskListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", UserService.getInstance(context).getUid());
		params.put("type", posttype);
		params.put("p", page + "");
		if (!TextUtils.isEmpty(postcate)) {
			params.put("class", postcate);
		}

		AsyncRequest req = new AsyncRequest(ApiUrls.feedListUrl(), params,
				1,
				TypedResponseParser.create(12));
		req.addListener(listener);
		req.execute();
		return req;
	}

	public AsyncRequest requestPostById(String posttype, String id,
			String postcate, TaskListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		// Concatenating with "" turns a null id into the text "null".
		params.put("id", id + "");
		params.put("type", posttype);
		if (!TextUtils.isEmpty(postcate)) {
			params.put("class", postcate);
		}
		params.put("uid", UserService.getInstance(context).getUid());

		AsyncRequest req = new AsyncRequest(ApiUrls.feedDetailUrl(), params,
				1,
				TypedResponseParser.create(14));
		req.addListener(listener);
		req.execute();
		return req;
	}

	public AsyncRequest requestComments(String type, String id, int page,
			TaskListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id + "");
		params.put("p", page + "");
		params.put("apps", type);
		params.put("uid", UserService.getInstance(context).getUid());

		AsyncRequest req = new AsyncRequest(ApiUrls.commentsUrl(), params,
				1,
				TypedResponseParser.create(13));
		req.addListener(listener);
		req.execute();
		return req;
	}

	public AsyncRequest submitPost(String content, String type,
			String postcate, File[] pics, TaskListener listener) {
		// LinkedHashMap keeps insertion order, so the query always reads type, class (if any),
		// uid, content.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("type", type);
		if (!TextUtils.isEmpty(postcate)) {
			params.put("class", postcate);
		}
		params.put("uid", UserService.getInstance(context).getUid());
		params.put("content", content);

		String strURL = ApiUrls.addFeedUrl();
		StringBuilder sBuilder = new StringBuilder(strURL);
		// The separator is "?" when the base URL has no query yet and "&" when it already has one;
		// an empty base gets none. Each pair ends with "&" and the last character is removed
		// afterwards, so type=a, uid=7, content=hi gives base?type=a&uid=7&content=hi.
		if (params != null && params.size() > 0) {
			if (!TextUtils.isEmpty(strURL)) {
				if (!strURL.contains("?")) {
					sBuilder.append("?");
				} else {
					sBuilder.append("&");
				}
			}
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// A null value, such as a missing uid, is replaced in the map itself by an empty
				// string and appears as "key=".
				if (entry.getValue() == null)
					entry.setValue("");
				sBuilder.append(entry.getKey()).append("=")
						// 发送特殊字符
						.append(URLEncoder.encode(entry.getValue()))
						.append("&");
			}
			// 删除最后一个字符
			sBuilder.deleteCharAt(sBuilder.length() - 1);
		}

		AppLog.log("URL", sBuilder.toString());
		// The parameter map is null because every field already travels in the URL.
		AsyncRequest req = new AsyncRequest(sBuilder.toString(), null, pics,
				TypedResponseParser.create(15));

		req.addListener(listener);
		req.execute();
		return req;
	}

	/**
	 * Reads what cachePosts stored under "postlist_" plus the type. A parse failure is logged and
	 * returns null.
	 */
	public List loadCachedPosts(String type) {
		List result = null;
		try {
			String jsonStr = PreferenceStore.getInstance(context).getValue(
					"postlist_" + type);
			result = Post.fromJsonList(jsonStr);
		} catch (Exception e) {
			AppLog.logError("InfoNewsService", "cacheInforList error", e);
		}
		return result;
	}

	/**
	 * The size log runs after the try block, so a null list ends in a NullPointerException there.
	 */
	public void cachePosts(String type, List posts) {

		try {
			PreferenceStore.getInstance(context).putValue("postlist_" + type,
					Post.toJsonList(posts));
		} catch (Exception e) {
			AppLog.logError("InfoNewsService", "cacheInforList error", e);
		}

		AppLog.log("PostService", "save post:" + posts.size());
	}
}
