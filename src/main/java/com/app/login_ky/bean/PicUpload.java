/*
 * Holds the id an image upload returns, for the feedback ticket to send.
 */
package com.app.login_ky.bean;

/**
 * Answer of an image upload: the id the ticket sends as its images. An empty instance stands
 * for "no images".
 */
public class PicUpload {

    /**
     * Empty rather than null, so getId never returns null unless setId is given null.
     */
    private String id = "";

    public PicUpload() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
