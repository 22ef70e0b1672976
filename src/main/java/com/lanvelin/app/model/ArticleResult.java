/*
 * Wraps a single Article with a loaded flag; article starts as an empty Article, so getArticle
 * returns non-null unless setArticle is given null.
 */
package com.lanvelin.app.model;

public class ArticleResult {
    private Article article = new Article();
    private boolean loaded;

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public Article getArticle() {
        return this.article;
    }
}
