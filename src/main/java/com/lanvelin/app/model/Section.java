/*
 * Describes a section: identity, site, address, summary, counters, owner uid and name, an ask flag
 * and a list of Attachment items. Its only logic is getImageUrl, which resolves a relative image
 * path the same way Attachment.getUrl does; all other accessors store and return values unchanged.
 */
package com.lanvelin.app.model;

import android.text.TextUtils;

import com.lanvelin.app.data.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class Section {
    private String id;
    private String name;
    private String site;
    private String imageUrl;
    private String address;
    private int commentCount;
    private int clickCount;
    private int favCount;
    private String summary;
    private boolean askEnabled;
    /**
     * Starts empty, is appended to by addItem, and getItems returns this same list.
     */
    private List items = new ArrayList();
    private String uid;
    private String uname;

    public String getId() {
        return this.id;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public void addItem(Attachment item) {
        this.items.add(item);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAskEnabled(boolean askEnabled) {
        this.askEnabled = askEnabled;
    }

    public String getName() {
        return this.name;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        if(!TextUtils.isEmpty(this.imageUrl) && !this.imageUrl.startsWith("http://") && !this.imageUrl.startsWith("https://")) {
            return ApiUrls.server("http://203.0.113.1") + "/" + this.imageUrl;
        } else {
            return this.imageUrl;
        }
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSite() {
        return this.site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public int getFavCount() {
        return this.favCount;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getClickCount() {
        return this.clickCount;
    }

    public String getSummary() {
        return this.summary;
    }

    public List getItems() {
        return this.items;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public boolean isAskEnabled() {
        return this.askEnabled;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return this.uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
