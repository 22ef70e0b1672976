package com.lanvelin.app.model;

import android.text.Spanned;

public class ListItem {
    private String tag;
    private String label;
    private String summary;
    private String url;
    private int flag = 0;
    private int count;
    private int rank;
    private int index;
    private int position = -1;
    private int type;
    private Spanned content;

    public int getCount() {
        return count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(Spanned content) {
        this.content = content;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSummary() {
        return summary;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getFlag() {
        return flag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Spanned getContent() {
        return content;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
