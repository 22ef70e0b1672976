/*
 * Gathers NamedEntry values into an initially empty list, with a loaded flag set by the code that
 * fills it.
 */
package com.lanvelin.app.model;

import java.util.ArrayList;
import java.util.List;

public class EntryGroup {
    private boolean loaded;
    private List entries = new ArrayList();

    public void addEntry(NamedEntry entry) {
        this.entries.add(entry);
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public List getEntries() {
        return this.entries;
    }
}
