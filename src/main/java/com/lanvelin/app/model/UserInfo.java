/*
 * Holds one user's profile fields and converts them to and from a JSON object keyed uid, uname,
 * email, gender, addr and avatar. Both conversions swallow JSON errors, so callers always get a
 * string or an object back. A relative avatar path is turned into a full URL on read.
 */
package com.lanvelin.app.model;

import android.text.TextUtils;

import com.lanvelin.app.data.ApiUrls;

import org.json.JSONObject;

public class UserInfo {

	private int uid;
	
	private String uname;
	
	private String email;
	
	private String gender;
	
	private String addr;
	
	private String avatar;
	
	
	/**
	 * Reads through the getters, so the avatar written is the expanded one from getAvatar, not the
	 * stored value.
	 */
	public static String toJson(UserInfo user){
		JSONObject json = new JSONObject();
		try {
			json.put("uid", user.getUid());
			json.put("uname", user.getUname());
			json.put("email", user.getEmail());
			json.put("gender", user.getGender());
			json.put("addr", user.getAddr());
			json.put("avatar", user.getAvatar());
		} catch (Exception e) {
		}
		return json.toString();
	}
	
	/**
	 * Fields are read in the order uid, email, uname, addr, gender, avatar. A missing key or wrong
	 * type stops there and leaves the rest at their defaults. Unparsable text gives uid 0 and all
	 * strings null.
	 */
	public static UserInfo fromJson(String json){
		UserInfo userInfo = new UserInfo();
		JSONObject userJson;
		try {
			userJson = new JSONObject(json);
			userInfo.setUid(userJson.getInt("uid"));
			userInfo.setEmail(userJson.getString("email"));
			userInfo.setUname(userJson.getString("uname"));
			userInfo.setAddr(userJson.getString("addr"));
			userInfo.setGender(userJson.getString("gender"));
			userInfo.setAvatar(userJson.getString("avatar"));
		} catch (Exception e) {
		}
		return userInfo;
	}
	
	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUname() {
		return uname;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}


	public void setGender(String gender){
		this.gender = gender;
	}
	
	public String getGender(){
		return gender;
	}
	
	public void setAddr(String addr){
		this.addr = addr;
	}
	
	public String getAddr(){
		return addr;
	}

	/**
	 * A non-empty path without an http or https scheme is made absolute: "img/a.png" becomes the
	 * ApiUrls.server result plus "/img/a.png". Null, empty and full URLs come back unchanged.
	 */
	public String getAvatar() {
		if(!TextUtils.isEmpty(avatar) && !avatar.startsWith("http://") && !avatar.startsWith("https://"))
			return ApiUrls.server("http://203.0.113.10") + "/" + avatar;
		return avatar;
	}
	
	public void setAvatar(String avatar){
		this.avatar = avatar;
	}
}
