/*
 * Holds two independent booleans, selected and expanded, both false until set; nothing here ties
 * one to the other.
 */
package com.lanvelin.app.model;

public class ToggleState {
    private boolean selected;
    private boolean expanded;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return this.expanded;
    }
}
