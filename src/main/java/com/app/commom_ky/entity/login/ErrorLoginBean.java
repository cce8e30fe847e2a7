/*
 * Mutable record that pairs an email with the time of its last failed login and a show_validate
 * flag. It is built either empty or in full through the three-argument constructor.
 */
package com.app.commom_ky.entity.login;

/**
 * Failed logins of one account.
 */
public class ErrorLoginBean {

    public ErrorLoginBean() {
    }

    public ErrorLoginBean(String email, long lastErrorTime, String show_validate) {
        this.email = email;
        this.lastErrorTime = lastErrorTime;
        this.show_validate = show_validate;
    }

    private String email;
    /**
     * 0 after the empty constructor, which any elapsed-time check reads as a failure at the epoch.
     */
    private long lastErrorTime;
    private String show_validate;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getLastErrorTime() {
        return lastErrorTime;
    }

    public void setLastErrorTime(long lastErrorTime) {
        this.lastErrorTime = lastErrorTime;
    }

    public String getShow_validate() {
        return show_validate;
    }

    public void setShow_validate(String show_validate) {
        this.show_validate = show_validate;
    }
}
