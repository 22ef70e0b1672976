/*
 * Describes a post with its ids, type, image URL, text, time, counters and author, and converts
 * lists of posts to and from JSON arrays. Both directions use the same lowercase keys ("imgurl",
 * "clickcount", "commentcount", "fav_count"), so toJsonList output reads back through
 * fromJsonList. Errors never escape: they are logged through AppLog under "PostService", and what
 * was built so far is returned.
 */
package com.lanvelin.app.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanvelin.app.data.AppLog;
import com.lanvelin.app.data.JsonUtils;

public class Post {
    private String fid;
    private String uid;
    private String type;
    private String imgUrl;
    private String content;
    private String ctime;
    private int clickCount;
    private int commentCount;
    private int favCount;
    private UserInfo user;

    /**
     * A null postList, or a failure on any post, ends the loop; the error is logged and the array
     * built up to that point is returned, "[]" in the null case.
     */
    public static String toJsonList(List postList) {
        JSONArray arr = new JSONArray();

        try {
            Iterator iterator = postList.iterator();

            while(iterator.hasNext()) {
                Post post = (Post)iterator.next();
                JSONObject obj = new JSONObject();
                obj.put("fid", post.getFid());
                obj.put("uid", post.getUid());
                obj.put("type", post.getType());
                obj.put("imgurl", post.getImgUrl());
                obj.put("clickcount", post.getClickCount());
                obj.put("commentcount", post.getCommentCount());
                obj.put("content", post.getContent());
                obj.put("ctime", post.getCtime());
                obj.put("fav_count", post.getFavCount());
                // The author goes through UserInfo.toJson, and fromJsonList reads it back with
                // getString and UserInfo.fromJson, so the two must stay compatible.
                obj.put("user", UserInfo.toJson(post.getUser()));
                arr.put(obj);
            }
        } catch (Exception ex) {
            AppLog.logWarning("PostService", "post json error", ex);
        }

        return arr.toString();
    }

    /**
     * Each element has its own try block: every key except "fav_count" is required, and an element
     * missing one is logged and left out while the rest are kept. Input that is not a JSON array
     * gives an empty list.
     */
    public static List fromJsonList(String rawJson) {
        ArrayList postList = new ArrayList();

        try {
            JSONArray array = new JSONArray(rawJson);

            for(int i = 0; i < array.length(); ++i) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    Post post = new Post();
                    post.setFid(obj.getString("fid"));
                    post.setUid(obj.getString("uid"));
                    post.setType(obj.getString("type"));
                    post.setImgUrl(obj.getString("imgurl"));
                    post.setClickCount(obj.getInt("clickcount"));
                    post.setCommentCount(obj.getInt("commentcount"));
                    post.setContent(obj.getString("content"));
                    post.setCtime(obj.getString("ctime"));
                    post.setUser(UserInfo.fromJson(obj.getString("user")));
                    // fav_count is optional, falling back to 0 through JsonUtils.getIntOrDefault.
                    post.setFavCount(JsonUtils.getIntOrDefault("fav_count", obj, 0));
                    postList.add(post);
                } catch (Exception ex) {
                    AppLog.logWarning("PostService", "post json error", ex);
                }
            }
        } catch (Exception ex) {
            AppLog.logWarning("PostService", "post json error", ex);
        }

        return postList;
    }

    public String getFid() {
        return this.fid;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return this.type;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getClickCount() {
        return this.clickCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public String getCtime() {
        return this.ctime;
    }

    public UserInfo getUser() {
        return this.user;
    }

    public int getFavCount() {
        return this.favCount;
    }
}
