package com.lanvelin.app.model;

import java.util.ArrayList;
import java.util.List;

public class Catalog {
    private int page;
    private List sections = new ArrayList();
    private List tags = new ArrayList();
    private boolean loaded;

    public void setPage(int page) {
        this.page = page;
    }

    public void addTag(Option tag) {
        this.tags.add(tag);
    }

    public void addSection(Section section) {
        this.sections.add(section);
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public int getPage() {
        return this.page;
    }

    public List getSections() {
        return this.sections;
    }

    public List getTags() {
        return this.tags;
    }
}
