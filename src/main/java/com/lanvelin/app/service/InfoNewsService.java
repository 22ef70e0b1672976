/*
 * Singleton for the news endpoints: lists by type, categories, single articles, likes and
 * comments. It also keeps article lists, categories and favorites as JSON strings in
 * PreferenceStore. Each request method fills a parameter map, usually with the uid read from
 * UserService at call time, starts an AsyncRequest with the caller's listener and returns it. The
 * cache methods pair up by key: "inforlist_" plus the type for article lists, "categorylist" for
 * categories, and "favinforlist" for favorites, where every change reads and rewrites the whole
 * list.
 */
package com.lanvelin.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelin.app.db.PreferenceStore;
import com.lanvelin.app.data.ApiUrls;
import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.net.parser.TypedResponseParser;
import com.lanvelin.app.model.Article;
import com.lanvelin.app.model.NamedEntry;
import com.lanvelin.app.net.http.task.AsyncRequest;
import com.lanvelin.app.net.http.task.TaskListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class InfoNewsService {
	Context context;

	private static InfoNewsService instance;

	private InfoNewsService(Context context) {
		this.context = context;
	}

	/**
	 * The first call fixes the context kept for the service's lifetime.
	 */
	public synchronized static InfoNewsService getInstance(Context context) {
		if (instance == null) {
			instance = new InfoNewsService(context);
		}
		return instance;
	}

	public AsyncRequest requestLike(String type, int id,
			TaskListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id + "");
		params.put("apps", type);
		params.put("uid", UserService.getInstance(context).getUid());

		AsyncRequest req = new AsyncRequest(ApiUrls.addGoodUrl(), params,
				1,
				TypedResponseParser.create(8));
		req.addListener(listener);
		req.execute();
		return req;
	}

	public AsyncRequest requestCommentPage(String type, int cid, int page,
			TaskListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", cid + "");
		params.put("p", page + "");
		params.put("apps", type);
		params.put("uid", UserService.getInstance(context).getUid());

		AsyncRequest req = new AsyncRequest(ApiUrls.commentListUrl(), params,
				1,
				TypedResponseParser.create(5));
		req.addListener(listener);
		req.execute();
		return req;
	}

	public AsyncRequest requestTypeFeed(String type, int page,
			TaskListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("p", page + "");
		params.put("type", type);
		params.put("uid", UserService.getInstance(context).getUid());

		AsyncRequest req = new AsyncRequest(ApiUrls.newsListUrl(), params,
				1,
				TypedResponseParser.create(2));
		req.addListener(listener);
		req.execute();
		return req;
	}

	/**
	 * This is the only request in this class sent without a parameter map, so no uid goes with it.
	 */
	public AsyncRequest requestCategories(TaskListener listener) {
		AsyncRequest req = new AsyncRequest(ApiUrls.newsTypeListUrl(), null,
				1,
				TypedResponseParser.create(7));
		req.addListener(listener);
		req.execute();
		return req;
	}

	/**
	 * Stores the list under a per-type key, so each type replaces only its own earlier copy. If
	 * serialisation throws, the error is logged and putValue is never reached.
	 */
	public void cacheInfoList(String type, List list) {

		try {
			PreferenceStore
					.getInstance(context)
					.putValue("inforlist_" + type, Article.toJsonList(list));
		} catch (Exception e) {
			AppLog.logError("InfoNewsService", "cacheInforList error", e);
		}

	}

	/**
	 * Returns null when reading or parsing throws, so callers must treat null as no cache.
	 */
	public List loadCachedInfoList(String type) {
		List result = null;
		try {
			String jsonStr = PreferenceStore.getInstance(context).getValue(
					"inforlist_" + type);
			result = Article.fromJsonList(jsonStr);
		} catch (Exception e) {
			AppLog.logError("InfoNewsService", "cacheInforList error", e);
		}
		return result;
	}

	/**
	 * Unlike the article cache, this has no try/catch, so serialisation errors reach the caller.
	 */
	public void cacheCategories(List categories) {
		PreferenceStore.getInstance(context).putValue("categorylist",
				NamedEntry.toJsonList(categories));
	}

	public List loadCategories() {
		return NamedEntry.fromJsonList(PreferenceStore
				.getInstance(context).getValue("categorylist"));
	}

	/**
	 * Rebuilds the favorites list with info at the front, newest first. An entry equal to info (by
	 * Article.equals) is removed first, so saving again moves it instead of duplicating it. For
	 * example, stored [A, B] plus B gives [B, A].
	 */
	public void saveFavoriteInfo(Article info) {
		PreferenceStore store = PreferenceStore.getInstance(context);

		LinkedList<Article> favorites = new LinkedList<Article>();
		try {
			String jsonStr = store.getValue("favinforlist");
			// Empty storage starts from an empty list, and a parse result of null is skipped
			// instead of being passed to addAll.
			if (!TextUtils.isEmpty(jsonStr)) {
				List stored = Article.fromJsonList(jsonStr);

				if (stored != null) {
					favorites.addAll(stored);
				}
			}
			if (favorites.contains(info)) {
				favorites.remove(info);
			}
			favorites.addFirst(info);

			store.putValue("favinforlist",
					Article.toJsonList(favorites));
		} catch (Exception e) {
			AppLog.logError("InfoNewsService", "favInfor error:", e);
		}

	}

	public List loadFavorites() {
		List result = null;
		PreferenceStore store = PreferenceStore.getInstance(context);
		try {
			String jsonStr = store.getValue("favinforlist");
			result = Article.fromJsonList(jsonStr);
		} catch (Exception e) {
			AppLog.logError("InfoNewsService", "favInfor error:", e);
		}
		return result;
	}

	/**
	 * LinkedList.remove drops only the first equal entry. If nothing matches, the unchanged list
	 * is still written back.
	 */
	public void removeFavorite(Article info) {
		PreferenceStore store = PreferenceStore.getInstance(context);

		LinkedList<Article> favorites = new LinkedList<Article>();
		try {
			String jsonStr = store.getValue("favinforlist");
			if (!TextUtils.isEmpty(jsonStr)) {
				List stored = Article.fromJsonList(jsonStr);

				if (stored != null) {
					favorites.addAll(stored);
				}
			}

			favorites.remove(info);
			store.putValue("favinforlist",
					Article.toJsonList(favorites));
		} catch (Exception e) {
			AppLog.logError("InfoNewsService", "favInfor error:", e);
		}

	}

	/**
	 * Matches by numeric id rather than by Article.equals, so it works from an id alone. A parse
	 * failure, empty storage or an empty list all yield false.
	 */
	public boolean isFavorite(int id) {
		PreferenceStore store = PreferenceStore.getInstance(context);

		try {
			String jsonStr = store.getValue("favinforlist");
			if (!TextUtils.isEmpty(jsonStr)) {
				List stored = Article.fromJsonList(jsonStr);

				if (stored != null && !stored.isEmpty()) {
					for (Iterator iterator = stored.iterator(); iterator
							.hasNext();) {
						Article info = (Article) iterator.next();
						if (info.getId() == id) {
							return true;
						}
					}
					return false;
				}
			}

		} catch (Exception e) {
			AppLog.logError("InfoNewsService", "favInfor error:", e);
		}

		return false;
	}

	/**
	 * The id is sent exactly as the caller's string, not converted from an int as in the like and
	 * comment calls.
	 */
	public AsyncRequest requestInfoById(String id, TaskListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("uid", UserService.getInstance(context).getUid());

		AsyncRequest req = new AsyncRequest(ApiUrls.newsInfoUrl(), params,
				1,
				TypedResponseParser.create(3));
		req.addListener(listener);
		req.execute();
		return req;
	}

	/**
	 * The type goes under "apps", the same key the like, comment-page and delete-comment requests
	 * use, while the list request sends it as "type".
	 */
	public AsyncRequest requestComment(String type, int id, String content,
			TaskListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id + "");
		params.put("content", content);
		params.put("apps", type);
		params.put("uid", UserService.getInstance(context).getUid());

		AsyncRequest req = new AsyncRequest(ApiUrls.addCommentUrl(), params,
				1,
				TypedResponseParser.create(6));
		req.addListener(listener);
		req.execute();
		return req;
	}

	public AsyncRequest requestDeleteComment(String type, int id, TaskListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id + "");
		params.put("apps", type);
		params.put("uid", UserService.getInstance(context).getUid());

		AsyncRequest req = new AsyncRequest(ApiUrls.deleteCommentUrl(), params,
				1,
				TypedResponseParser.create(4));
		req.addListener(listener);
		req.execute();
		return req;
	}
}
