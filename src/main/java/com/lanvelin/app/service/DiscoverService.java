/*
 * Singleton that starts the two discover requests: a paged list and one item's detail. Each method
 * builds a parameter map with the current uid from UserService and the type, wraps it in an
 * AsyncRequest with a parser chosen per endpoint, adds the caller's listener before executing, and
 * returns the running request.
 */
package com.lanvelin.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelin.app.data.ApiUrls;
import com.lanvelin.app.net.parser.TypedResponseParser;
import com.lanvelin.app.net.http.task.AsyncRequest;
import com.lanvelin.app.net.http.task.TaskListener;

import java.util.HashMap;
import java.util.Map;

public class DiscoverService {
	Context context;

	private static DiscoverService instance;

	private DiscoverService(Context context) {
		this.context = context;
	}

	/**
	 * Only the first caller's context is kept. Later calls return the same instance and ignore
	 * their argument.
	 */
	public synchronized static DiscoverService getInstance(Context context) {
		if (instance == null) {
			instance = new DiscoverService(context);
		}
		return instance;
	}

	public AsyncRequest loadDiscover(String type, String area, int page,
			TaskListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("p", page + "");
		params.put("uid", UserService.getInstance(context).getUid());
		params.put("type", type);
		// A null or empty area leaves the filter out entirely instead of sending a blank value.
		if (!TextUtils.isEmpty(area)) {
			params.put("area", area);
		}

		AsyncRequest req = new AsyncRequest(ApiUrls.infoListUrl(), params,
				1,
				TypedResponseParser.create(10));
		req.addListener(listener);
		req.execute();
		return req;
	}

	public AsyncRequest loadItem(String id, String type, TaskListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", UserService.getInstance(context).getUid());
		params.put("type", type);
		params.put("id", id);

		AsyncRequest req = new AsyncRequest(ApiUrls.infoDetailUrl(), params,
				1,
				TypedResponseParser.create(11));
		req.addListener(listener);
		req.execute();
		return req;
	}

}
