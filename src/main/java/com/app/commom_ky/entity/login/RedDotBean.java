/*
 * Mutable, self-typed holder of the customer service red dot flag, stored as a string.
 */
package com.app.commom_ky.entity.login;

/**
 * Red dots of the float ball menu; the reply body carries the dots in data.
 */
public class RedDotBean {

    private String customer_service_dot;
    /**
     * The flag is read through getData().getCustomer_service_dot(), so a null data means there is
     * no dot info.
     */
    private RedDotBean data;

    public String getCustomer_service_dot() {
        return customer_service_dot;
    }

    public void setCustomer_service_dot(String customer_service_dot) {
        this.customer_service_dot = customer_service_dot;
    }

    public RedDotBean getData() {
        return data;
    }

    public void setData(RedDotBean data) {
        this.data = data;
    }
}
