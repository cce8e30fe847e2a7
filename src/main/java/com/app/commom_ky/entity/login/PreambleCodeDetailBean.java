/*
 * Mutable pair of a preamble code and its ttl, both strings, so the ttl must be parsed before any
 * time arithmetic.
 */
package com.app.commom_ky.entity.login;

public class PreambleCodeDetailBean {

    private String preamble_code;
    private String ttl;

    public String getPreamble_code() {
        return preamble_code;
    }

    public void setPreamble_code(String preamble_code) {
        this.preamble_code = preamble_code;
    }

    public String getTtl() {
        return ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }
}
