/*
 * Holds one article's text fields, counters and image URL list, and converts articles to and from
 * JSON with org.json. toJson and fromJson use the same key names, so an article written by one
 * reads back through the other. The list helpers handle each element through the single-article
 * methods by way of its string form. getListUrl derives a list-view image URL from imgUrl, and
 * equality and hashing depend only on id.
 */
package com.lanvelin.app.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Article {
    private int id;
    private String title;
    private String url;
    private String imgUrl;
    private String description;
    private String source;
    private String pubDate;
    private int praiseCount;
    private int commCount;
    private int favCount;
    private int clickCount;
    private int shareCount;
    /**
     * Image URLs, created empty so the JSON methods need no null check; toJson casts each element
     * to String, so only Strings may be added through getImgList.
     */
    private List imgList = new ArrayList();
    private String content;

    /**
     * Builds the object field by field and returns its string form; content and imglist are
     * written only when non-empty, so a missing key means empty.
     */
    public static String toJson(Article article) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", article.id);
        jsonObject.put("title", article.title);
        jsonObject.put("url", article.url);
        jsonObject.put("imgUrl", article.imgUrl);
        jsonObject.put("description", article.description);
        jsonObject.put("source", article.source);
        jsonObject.put("pubDate", article.pubDate);
        jsonObject.put("praiseCount", article.praiseCount);
        jsonObject.put("commCount", article.commCount);
        jsonObject.put("favCount", article.favCount);
        jsonObject.put("shareCount", article.shareCount);
        // Lowercase "clickcount", unlike the camelCase keys around it; fromJson reads the same
        // spelling, so both must change together.
        jsonObject.put("clickcount", article.getClickCount());
        if(!TextUtils.isEmpty(article.content)) {
            jsonObject.put("content", article.content);
        }

        if(!article.imgList.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            Iterator iterator = article.imgList.iterator();

            while(iterator.hasNext()) {
                String imgUrl = (String)iterator.next();
                jsonArray.put(imgUrl);
            }

            jsonObject.put("imglist", jsonArray);
        }

        return jsonObject.toString();
    }

    /**
     * Returns null, not "[]", for a null or empty list; each article is serialised by toJson and
     * parsed back, so the array holds objects rather than quoted strings.
     */
    public static String toJsonList(List articles) throws JSONException {
        if(articles != null && !articles.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            Iterator iterator = articles.iterator();

            while(iterator.hasNext()) {
                Article article = (Article)iterator.next();
                jsonArray.put(new JSONObject(toJson(article)));
            }

            return jsonArray.toString();
        } else {
            return null;
        }
    }

    /**
     * id and the praise, comment, fav and share counters are required: getInt throws JSONException
     * if one is missing or not numeric. Text fields fall back to null. content, clickcount and
     * imglist are read only when present, otherwise keeping null, 0 and an empty list.
     */
    public static Article fromJson(String rawJson) throws JSONException {
        JSONObject jsonObject = new JSONObject(rawJson);
        Article article = new Article();
        article.setId(jsonObject.getInt("id"));
        article.setTitle(jsonObject.optString("title", null));
        article.setUrl(jsonObject.optString("url", null));
        article.setImgUrl(jsonObject.optString("imgUrl", null));
        article.setDescription(jsonObject.optString("description", null));
        if(jsonObject.has("content")) {
            article.setContent(jsonObject.getString("content"));
        }

        article.setSource(jsonObject.optString("source", null));
        article.setPubDate(jsonObject.optString("pubDate", null));
        article.setPraiseCount(jsonObject.getInt("praiseCount"));
        article.setCommCount(jsonObject.getInt("commCount"));
        article.setFavCount(jsonObject.getInt("favCount"));
        article.setShareCount(jsonObject.getInt("shareCount"));
        if(jsonObject.has("clickcount")) {
            article.setClickCount(jsonObject.getInt("clickcount"));
        }

        if(!jsonObject.has("imglist")) {
            return article;
        } else {
            JSONArray jsonArray = jsonObject.getJSONArray("imglist");

            for(int i = 0; i < jsonArray.length(); ++i) {
                article.imgList.add(jsonArray.getString(i));
            }

            return article;
        }
    }

    /**
     * A single element missing a required key makes the whole call throw, so no partial list is
     * ever returned.
     */
    public static List fromJsonList(String rawJson) throws JSONException {
        JSONArray jsonArray = new JSONArray(rawJson);
        ArrayList articles = new ArrayList();

        for(int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String subJson = jsonObject.toString();
            articles.add(fromJson(subJson));
        }

        return articles;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Chooses the separator by whether imgUrl already has a query: "a.jpg" becomes
     * "a.jpg?xintype=infolist" and "a.jpg?w=1" becomes "a.jpg?w=1&xintype=infolist"; null or empty
     * is returned unchanged.
     */
    public String getListUrl() {
        String listUrl = this.imgUrl;
        if(!TextUtils.isEmpty(this.imgUrl)) {
            StringBuffer sb = new StringBuffer(this.imgUrl);
            if(this.imgUrl.contains("?")) {
                sb.append("&xintype=infolist");
            } else {
                sb.append("?xintype=infolist");
            }

            listUrl = sb.toString();
        }

        return listUrl;
    }

    public void setCommCount(int commCount) {
        this.commCount = commCount;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSource() {
        return this.source;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Articles with the same id are equal whatever their other fields, matching hashCode, which
     * returns the id.
     */
    @Override
    public boolean equals(Object object) {
        return object != null && object instanceof Article && !TextUtils.isEmpty((new StringBuilder(String.valueOf(this.id))).toString()) && this.id == ((Article)object).id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    public int getPraiseCount() {
        return this.praiseCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public int getCommCount() {
        return this.commCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPubDate() {
        return this.pubDate;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Returns the article's own list, so adding to it changes what toJson writes.
     */
    public List getImgList() {
        return this.imgList;
    }

    public int getClickCount() {
        return this.clickCount;
    }
}
