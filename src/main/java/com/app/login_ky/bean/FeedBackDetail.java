/*
 * Holds one feedback ticket's title, description and reply flag as strings, read only through the
 * getters.
 */
package com.app.login_ky.bean;

/**
 * One feedback ticket's detail. can_reply "1" means the user may reply.
 */
public class FeedBackDetail {

    private String title;
    private String description;
    private String can_reply;

    public FeedBackDetail() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The flag stays a string here; callers compare it as text rather than as a number or boolean.
     */
    public String getCan_reply() {
        return can_reply;
    }
}
