/*
 * Gson-shaped holder for the VIP service prompt, with a text enabled flag, a title and a content.
 * The class nests itself as data, so one type describes both the outer reply object and the prompt
 * inside it.
 */
package com.app.commom_ky.entity.vip;

/**
 * VIP service prompt; the reply body carries it in data.
 */
public class VipKfBean {

    /**
     * Kept as text rather than a boolean, so callers compare the string the backend sent.
     */
    private String enabled;
    private String title;
    private String content;
    /**
     * Same type as the outer object: the outer instance's data is the prompt, and the prompt's own
     * data is normally unset.
     */
    private VipKfBean data;

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public VipKfBean getData() {
        return data;
    }

    public void setData(VipKfBean data) {
        this.data = data;
    }
}
