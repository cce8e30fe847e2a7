/*
 * Mutable holder of one item_id string, null until set.
 */
package com.app.commom_ky.entity.pay;

public class Item {

    private String item_id;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
}
