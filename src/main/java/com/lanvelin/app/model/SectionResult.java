/*
 * Pairs a Section with a success flag; the two are set independently, and section stays null until
 * setSection.
 */
package com.lanvelin.app.model;

public class SectionResult {
    private boolean success;
    private Section section;

    public void setSection(Section section) {
        this.section = section;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public Section getSection() {
        return this.section;
    }
}
