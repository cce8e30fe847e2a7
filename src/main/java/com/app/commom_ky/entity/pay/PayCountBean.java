/*
 * Mutable pair of a user_id and a count. count is an int, so a fresh bean reports zero payments.
 */
package com.app.commom_ky.entity.pay;

/**
 * Number of payments made by one account on this device.
 */
public class PayCountBean {

    private String user_id;
    private int count;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
