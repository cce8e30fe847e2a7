/*
 * Mutable pair of login_code and token. It has the same shape as ReSetPwdBean but is a separate
 * type, so the two are not interchangeable.
 */
package com.app.commom_ky.entity.phone;

public class PhoneSetPwdBean {

    private String login_code;
    private String token;

    public String getLogin_code() {
        return login_code;
    }

    public void setLogin_code(String login_code) {
        this.login_code = login_code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
