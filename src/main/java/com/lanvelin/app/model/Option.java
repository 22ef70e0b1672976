/*
 * A plain two-field value holder; the no-argument constructor leaves id and value null until the
 * setters run.
 */
package com.lanvelin.app.model;

/**
 * One choice of a filter: id is what is sent, value is the text shown.
 */
public class Option {
    private String id;
    private String value;

    public Option() {
    }

    public Option(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
