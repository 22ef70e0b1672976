/*
 * Pairs one Post with a loaded flag; post stays null until setPost is called.
 */
package com.lanvelin.app.model;

public class PostResult {
    private boolean loaded;
    private Post post;

    public void setPost(Post post) {
        this.post = post;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public Post getPost() {
        return this.post;
    }
}
