/*
 * Accumulates posts for one listing with a total count and a loaded flag; the list starts empty,
 * grows only through addPost, and getPosts returns the list itself.
 */
package com.lanvelin.app.model;

import java.util.ArrayList;
import java.util.List;

public class PostList {
    private int total;
    private List posts;
    private boolean loaded;

    public PostList() {
        this.posts = new ArrayList();
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void addPost(Post post) {
        this.posts.add(post);
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public int getTotal() {
        return this.total;
    }

    public List getPosts() {
        return this.posts;
    }
}
