/*
 * Pairs an attachment URL with a caption and turns relative URLs into absolute ones when read.
 */
package com.lanvelin.app.model;

import android.text.TextUtils;

import com.lanvelin.app.data.ApiUrls;

public class Attachment {
    private String url;
    private String caption;

    public String getUrl() {
        if(!TextUtils.isEmpty(this.url) && !this.url.startsWith("http://") && !this.url.startsWith("https://")) {
            return ApiUrls.server("http://203.0.113.1") + "/" + this.url;
        } else {
            return this.url;
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCaption() {
        return this.caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
