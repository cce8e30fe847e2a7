/*
 * Plain holder of one payment request: the product and its amount, a notify address, the app name,
 * the role, user, server and order ids, two free extra values, a purchase type and a level. Every
 * field starts null (or 0 for purchase_type) until its setter is called, and nothing is checked or
 * converted.
 */
package com.app.pay_ky.entity;

/**
 * 下单信息（由游戏的支付请求组装）
 */
public class OrderPayInfo {
    /**
     * Public, unlike the other fields, so it can be read and written directly as well as through
     * its accessors.
     */
    public String google_pay_id;
    private String product_name;
    /**
     * Kept as the String it was set with; no number parsing happens here.
     */
    private String pay_amount;
    private String notify_url;
    private String app_name;
    private String role_id;
    private String role_name;
    private String openuid;
    /**
     * server_name and level below have setters but no getters in this class.
     */
    private String server_id;
    private String server_name;
    private String app_order_id;
    private String app_extra1;
    private String app_extra2;
    /**
     * An int rather than a String, so it reads 0 when never set.
     */
    private int purchase_type;
    private String level;

    public String getGoogle_pay_id() {
        return google_pay_id;
    }

    public void setGoogle_pay_id(String google_pay_id) {
        this.google_pay_id = google_pay_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getOpenuid() {
        return openuid;
    }

    public void setOpenuid(String openuid) {
        this.openuid = openuid;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public void setApp_order_id(String app_order_id) {
        this.app_order_id = app_order_id;
    }

    public String getApp_extra1() {
        return app_extra1;
    }

    public void setApp_extra1(String app_extra1) {
        this.app_extra1 = app_extra1;
    }

    public String getApp_extra2() {
        return app_extra2;
    }

    public void setApp_extra2(String app_extra2) {
        this.app_extra2 = app_extra2;
    }

    public int getPurchase_type() {
        return purchase_type;
    }

    public void setPurchase_type(int purchase_type) {
        this.purchase_type = purchase_type;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
