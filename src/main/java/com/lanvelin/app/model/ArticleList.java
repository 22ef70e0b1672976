/*
 * Holds one batch of articles with a total count and a loaded flag set by whoever fills it; the
 * list starts empty and grows only through addArticle.
 */
package com.lanvelin.app.model;

import java.util.ArrayList;
import java.util.List;

public class ArticleList {
    private int total;
    private List articles;
    private boolean loaded;

    public ArticleList() {
        this.articles = new ArrayList();
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void addArticle(Article article) {
        this.articles.add(article);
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

    /**
     * Returns the internal list itself, not a copy.
     */
    public List getArticles() {
        return this.articles;
    }
}
