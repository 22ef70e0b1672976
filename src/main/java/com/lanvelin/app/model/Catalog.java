/*
 * Collects the sections and area options of one listing with its total and a loaded flag; both
 * lists start empty, are only appended to, and the getters return the lists themselves.
 */
package com.lanvelin.app.model;

import java.util.ArrayList;
import java.util.List;

public class Catalog {
    private int total;
    private List sections = new ArrayList();
    private List areas = new ArrayList();
    private boolean loaded;

    public void setTotal(int total) {
        this.total = total;
    }

    public void addArea(Option area) {
        this.areas.add(area);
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

    public int getTotal() {
        return this.total;
    }

    public List getSections() {
        return this.sections;
    }

    public List getAreas() {
        return this.areas;
    }
}
