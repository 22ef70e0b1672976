package com.lanvelin.app.model;

public class Page {
    private String title;
    private String description;
    private int total;
    private int page;
    private int size = 1;
    private int offset = 0;
    private UserInfo user;

    public int getPage() {
        return this.page;
    }

    public void setPage(int pageNum) {
        this.page = pageNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getDescription() {
        return this.description;
    }

    public UserInfo getUser() {
        return this.user;
    }

    public int getSize() {
        return this.size;
    }
}
