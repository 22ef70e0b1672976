package com.lanvelin.app.model;

import android.text.TextUtils;

import com.lanvelin.app.data.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class Section {
    private String key;
    private String name;
    private String subtitle;
    private String imageUrl;
    private String link;
    private int level;
    private int rank;
    private int total;
    private String extra;
    private boolean visible;
    private List items = new ArrayList();
    private String uid;
    private String uname;

    public String getKey() {
        return this.key;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void addItem(Attachment item) {
        this.items.add(item);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getName() {
        return this.name;
    }

    public void setRank(int rank) {
        this.rank = rank;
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

    public void setLevel(int level) {
        this.level = level;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getTotal() {
        return this.total;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getRank() {
        return this.rank;
    }

    public String getExtra() {
        return this.extra;
    }

    public List getItems() {
        return this.items;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean isVisible() {
        return this.visible;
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
