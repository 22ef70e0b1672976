/*
 * Carries one message entry: sender and receiver ids, the sender's name and avatar, plain text
 * beside an already styled Spanned form, and conversation and message ids.
 */
package com.lanvelin.app.model;

import android.text.Spanned;

public class ListItem {
    private String text;
    private String senderName;
    private String senderAvatar;
    private String messageType;
    /**
     * flag starts at 0 until setFlag is called.
     */
    private int flag = 0;
    private int senderId;
    private int receiverId;
    private int conversationId;
    /**
     * side starts at -1 rather than 0, so an item never passed to setSide reads back as -1.
     */
    private int side = -1;
    private int messageId;
    /**
     * Styled content, set separately from text; nothing here keeps the two in step.
     */
    private Spanned content;

    public int getSenderId() {
        return senderId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setContent(Spanned content) {
        this.content = content;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public int getFlag() {
        return flag;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public int getSide() {
        return side;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public Spanned getContent() {
        return content;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }
}
