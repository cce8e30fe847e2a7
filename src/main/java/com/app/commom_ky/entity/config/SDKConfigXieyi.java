/*
 * Mutable holder of three agreement strings: privacy protocol, user protocol and subscription
 * service. Unlike the read-only config bean it has setters, so callers may fill or overwrite each
 * entry, and unset entries stay null.
 */
package com.app.commom_ky.entity.config;

public class SDKConfigXieyi {

    private String user_privacy_protocol;
    private String user_protocol;
    private String user_subscribe_service;

    public String getUser_privacy_protocol() {
        return user_privacy_protocol;
    }

    public void setUser_privacy_protocol(String user_privacy_protocol) {
        this.user_privacy_protocol = user_privacy_protocol;
    }

    public String getUser_protocol() {
        return user_protocol;
    }

    public void setUser_protocol(String user_protocol) {
        this.user_protocol = user_protocol;
    }

    public String getUser_subscribe_service() {
        return user_subscribe_service;
    }

    public void setUser_subscribe_service(String user_subscribe_service) {
        this.user_subscribe_service = user_subscribe_service;
    }
}
