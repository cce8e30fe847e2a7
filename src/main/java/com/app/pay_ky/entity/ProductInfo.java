/*
 * A list of product entries, each a product_id with its price kept as a String; infos stays null
 * until something fills it.
 */
package com.app.pay_ky.entity;

import java.util.List;

/**
 * 商品定价列表
 */
public class ProductInfo {
    private List<InfosBean> infos;

    public List<InfosBean> getInfos() {
        return infos;
    }

    public static class InfosBean {
        private String product_id;
        private String price;

        public String getProduct_id() {
            return product_id;
        }

        public String getPrice() {
            return price;
        }
    }
}
