/*
 * Mutable email details: the address, its verify state, the phone bind state and the mobile, plus
 * auth_token and offset strings. is_verify is a string but is_phone_bind is a boolean, so the two
 * are checked differently.
 */
package com.app.commom_ky.entity.user;

public class EmailDetailBean {

    private String email;
    private String is_verify;
    private boolean is_phone_bind;
    private String mobile;
    private String auth_token;
    /**
     * offset is kept as a string; nothing here parses it.
     */
    private String offset;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
    }

    /**
     * Named after the field rather than isIs_phone_bind, unlike SDKConfigBean's isIs_debug_device,
     * so callers must use this exact name.
     */
    public boolean is_phone_bind() {
        return is_phone_bind;
    }

    public void setIs_phone_bind(boolean is_phone_bind) {
        this.is_phone_bind = is_phone_bind;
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

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
