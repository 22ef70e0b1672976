/*
 * Keeps the user's identity and profile in preferences and starts the account requests. getUid is
 * where the other services get the uid they send. saveUid, saveName and saveAvatar write the
 * fields that isLoggedIn, getDisplayName and the avatar getters read back, all through getPrefs.
 * recordScreenSize must run with an Activity before getScreenWidth or getScreenHeight is called.
 */
package com.lanvelin.app.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lanvelin.app.data.ApiUrls;
import com.lanvelin.app.data.DeviceUtil;
import com.lanvelin.app.data.PrefsStore;
import com.lanvelin.app.net.parser.TypedResponseParser;
import com.lanvelin.app.model.UserInfo;
import com.lanvelin.app.net.http.task.AsyncRequest;
import com.lanvelin.app.net.http.task.TaskListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserService {
	Context context;

	private static UserService instance;

	private UserService(Context context) {
		this.context = context;
	}

	public synchronized static UserService getInstance(Context context) {
		if (instance == null) {
			instance = new UserService(context);
		}
		return instance;
	}

	public static void recordScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A resource id of 0 means the lookup failed, and the status bar then counts as 0 pixels.
		int statusBarHeightId = getStatusBarHeightId();
		int statusBarHeight = statusBarHeightId == 0 ? 0 : activity.getResources().getDimensionPixelSize(
				statusBarHeightId);
		PrefsStore prefs = new PrefsStore(activity);
		// Stored as width_usableHeight_width_fullHeight. For example, 1080x1920 with a 72-pixel
		// status bar gives 1080_1848_1080_1920.
		prefs.saveString(
				"screensize",
				new StringBuilder(String.valueOf(dm.widthPixels)).append("_")//width
						.append(dm.heightPixels - statusBarHeight).append("_")//height
						.append(dm.widthPixels).append("_")
						.append(dm.heightPixels).toString());
	}

	// 状态栏高度的资源 id
	private static int getStatusBarHeightId() {
		// Looks the id up by reflection on the platform's internal dimen class. Any failure is
		// swallowed and leaves 0.
		int statusBarHeightId = 0;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			statusBarHeightId = Integer.parseInt(clazz
					.getField("status_bar_height").get(object).toString());
		} catch (Exception e) {
		}
		return statusBarHeightId;
	}

	/**
	 * Sends only the device id, without a uid.
	 */
	public AsyncRequest requestDeviceRegister(TaskListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("device_id", DeviceUtil.getDeviceId(context));

		AsyncRequest req = new AsyncRequest(ApiUrls.baseUrl(), params,
				2,
				TypedResponseParser.create(1));
		req.addListener(listener);
		req.execute();
		return req;
	}

	public AsyncRequest uploadAvatar(File avatar, TaskListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", getUid());
		// The single avatar goes through the same file-array constructor that post pictures use.
		File[] imgs = { avatar };
		AsyncRequest req = new AsyncRequest(ApiUrls.updateAvatarUrl(), params,
				imgs, TypedResponseParser.create(9));
		req.addListener(listener);
		req.execute();
		return req;
	}

	public AsyncRequest updateNickname(String nickname, TaskListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", getUid());
		params.put("nickname", nickname);

		AsyncRequest req = new AsyncRequest(ApiUrls.updateUserUrl(), params,
				2,
				TypedResponseParser.create(9));
		req.addListener(listener);
		req.execute();
		return req;
	}

	public String getUid() {
		return getPrefs().getString("key_uid", null);
	}

	public void saveUid(String uid) {
		getPrefs().saveString("key_uid", uid);
	}

	public void saveAvatar(String source, String path) {
		PrefsStore prefs = getPrefs();
		prefs.saveString("avatar_source", source);
		prefs.saveString("avatar_path", path);
	}

	public void saveName(String name) {
		getPrefs().saveString("key_name", name);
	}

	public boolean isLoggedIn() {
		return !TextUtils.isEmpty(getPrefs().getString("key_uid", null));
	}

	/**
	 * Builds a new PrefsStore on every call and also passes it the device id. The screen size
	 * methods use the one-argument constructor instead.
	 */
	public PrefsStore getPrefs() {
		return new PrefsStore(context, DeviceUtil.getDeviceId(context));
	}

	/**
	 * When no name is saved, the name falls back to the prefix plus the uid, so uid 42 shows as
	 * 用户42.
	 */
	public String getDisplayName() {
		String name = getPrefs().getString("key_name", null);
		if (TextUtils.isEmpty(name)) {
			name = "用户" + getUid();
		}

		return name;
	}

	/**
	 * Reads the first field written by recordScreenSize. With nothing recorded, the string is
	 * empty and Integer.valueOf throws NumberFormatException.
	 */
	public int getScreenWidth() {
		String[] sp = new PrefsStore(context).getString("screensize", "")
				.split("_");
		return Integer.valueOf(sp[0]);
	}

	/**
	 * Returns the second field, the height without the status bar. With nothing recorded, split
	 * yields one element and the index throws.
	 */
	public int getScreenHeight() {
		String[] sp = new PrefsStore(context).getString("screensize", "")
				.split("_");
		return Integer.valueOf(sp[1]);
	}

	public String getAvatarSource() {
		return getPrefs().getString("avatar_source", null);
	}

	public String getAvatarPath() {
		return getPrefs().getString("avatar_path", null);
	}

	/**
	 * Needs a saved numeric uid, because Integer.valueOf throws NumberFormatException for a
	 * missing or non-numeric one.
	 */
	public UserInfo toUserInfo() {
		UserInfo info = new UserInfo();
		info.setUid(Integer.valueOf(getUid()));
		info.setUname(getDisplayName());
		return info;
	}
}
