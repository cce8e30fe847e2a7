/*
 * Plain holder of the values a game passes in to request a purchase. Fields are public and set
 * directly, and CheckPayUtil rejects the request when any required field is empty.
 */
package com.app.common_mg.bean;

/**
 * 游戏的支付请求
 */
public class KyPayInfo {
    /** 商品ID */
    public String pay_id;
    /**
     * Required, as are pay_id, pay_amount, role_id, server_id and app_order_id; the other fields
     * may be empty.
     */
    public String product_name;
    /** 金额 */
    public String pay_amount;
    /** 游戏服务器的发货通知地址 */
    public String notify_url;
    public String role_id;
    public String role_name;
    public String server_id;
    public String server_name;
    /** 游戏订单号 */
    public String app_order_id;
    /**
     * Free values set by the game; nothing in this class reads them.
     */
    public String app_extra1;
    public String app_extra2;
    /**
     * Defaults to 0 when the game does not set it.
     */
    public int purchase_type;
    public String level;

    public KyPayInfo() {
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes.
        return "KyPayInfo{" +
                "pay_id='" + pay_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", pay_amount='" + pay_amount + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", role_id='" + role_id + '\'' +
                ", role_name='" + role_name + '\'' +
                ", server_id='" + server_id + '\'' +
                ", server_name='" + server_name + '\'' +
                ", app_order_id='" + app_order_id + '\'' +
                ", app_extra1='" + app_extra1 + '\'' +
                ", app_extra2='" + app_extra2 + '\'' +
                ", purchase_type=" + purchase_type +
                ", level='" + level + '\'' +
                '}';
    }
}
