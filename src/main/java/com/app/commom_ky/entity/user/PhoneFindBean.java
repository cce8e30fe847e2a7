/*
 * Mutable holder that ties a user id and username to a mobile number and an auth_token, plus two
 * offset strings.
 */
package com.app.commom_ky.entity.user;

public class PhoneFindBean {

    private String user_id;
    private String username;
    private String mobile;
    /**
     * auth_token is held as an opaque string and never inspected here.
     */
    private String auth_token;
    /**
     * zone_offset and phone_offset are distinct strings with no link enforced between them.
     * Neither is parsed or validated, and either may stay null on its own.
     */
    private String zone_offset;
    private String phone_offset;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getZone_offset() {
        return zone_offset;
    }

    public void setZone_offset(String zone_offset) {
        this.zone_offset = zone_offset;
    }

    public String getPhone_offset() {
        return phone_offset;
    }

    public void setPhone_offset(String phone_offset) {
        this.phone_offset = phone_offset;
    }
}
