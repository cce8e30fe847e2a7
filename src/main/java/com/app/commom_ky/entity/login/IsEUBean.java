/*
 * Mutable GDPR panel settings: a panel flag, a title and a text, all strings.
 */
package com.app.commom_ky.entity.login;

/**
 * GDPR panel settings; the reply body carries them in data.
 */
public class IsEUBean {

    private String privacy_panel;
    private String privacy_title;
    private String privacy_text;
    /**
     * The same type serves as both envelope and payload, so a null getData() means there are no
     * panel settings. The outer object's own three getters can still be called but are not where
     * the values live.
     */
    private IsEUBean data;

    public String getPrivacy_panel() {
        return privacy_panel;
    }

    public void setPrivacy_panel(String privacy_panel) {
        this.privacy_panel = privacy_panel;
    }

    public String getPrivacy_title() {
        return privacy_title;
    }

    public void setPrivacy_title(String privacy_title) {
        this.privacy_title = privacy_title;
    }

    public String getPrivacy_text() {
        return privacy_text;
    }

    public void setPrivacy_text(String privacy_text) {
        this.privacy_text = privacy_text;
    }

    public IsEUBean getData() {
        return data;
    }

    public void setData(IsEUBean data) {
        this.data = data;
    }
}
