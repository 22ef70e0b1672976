/*
 * Plain holder of a user's id, name and avatar as strings, with no checks; each stays null until
 * set.
 */
package com.lanvelin.app.model;

public class Metadata {
    private String uid;
    private String uname;
    private String avatar;

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return this.uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
