/*
 * Holds one FAQ entry's title and content; with no setters, the fields are only read through the
 * getters.
 */
package com.app.login_ky.bean;

/**
 * One FAQ entry (the endpoint answers a list of them).
 */
public class Faq {

    private String title;
    private String content;

    public Faq() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
