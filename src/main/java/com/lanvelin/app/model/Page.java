/*
 * Holds one comment: its id, author uid and UserInfo, text, creation time and a delete state.
 */
package com.lanvelin.app.model;

public class Page {
    private String content;
    /**
     * Kept as the string it was given; nothing here parses it.
     */
    private String ctime;
    private int uid;
    private int commentId;
    /**
     * Starts at 1, so a page whose state is never set reads as 1, not 0.
     */
    private int deleteState = 1;
    private int offset = 0;
    private UserInfo user;

    public int getCommentId() {
        return this.commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getContent() {
        return this.content;
    }

    public void setDeleteState(int deleteState) {
        this.deleteState = deleteState;
    }

    public String getCtime() {
        return this.ctime;
    }

    public UserInfo getUser() {
        return this.user;
    }

    public int getDeleteState() {
        return this.deleteState;
    }
}
