/*
 * Holds one conversation message: it is built empty or from type, content and created_at, and its
 * values are then only read back.
 */
package com.app.login_ky.bean;

/**
 * One message of a feedback conversation. type: "2" the user's message, "3" the list footer,
 * anything else a reply of the service.
 */
public class ReplyBean {

    private String type;
    private String content;
    private String created_at;

    public ReplyBean() {
    }

    /**
     * Builds a message directly, for example a footer entry with type "3".
     */
    public ReplyBean(String type, String content, String created_at) {
        this.type = type;
        this.content = content;
        this.created_at = created_at;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
