package com.lanvelin.app.model;

import java.util.ArrayList;
import java.util.List;

public class EntryGroup {
    private boolean enabled;
    private List entries = new ArrayList();

    public void addEntry(NamedEntry entry) {
        this.entries.add(entry);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public List getEntries() {
        return this.entries;
    }
}
