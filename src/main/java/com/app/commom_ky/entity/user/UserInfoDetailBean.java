/*
 * Mutable summary of an account: id, username, email, mobile and the upgraded flag. These are a
 * subset of LoginInfoBean's fields, with the same names and types.
 */
package com.app.commom_ky.entity.user;

public class UserInfoDetailBean {

    private String user_id;
    private String username;
    private String email;
    private String mobile;
    /**
     * An int, as in LoginBean and LoginInfoBean, so values copy across without conversion; it
     * reads 0 when unset.
     */
    private int upgraded;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUpgraded() {
        return upgraded;
    }

    public void setUpgraded(int upgraded) {
        this.upgraded = upgraded;
    }
}
