/*
 * Holds a parsed feedback list response: an outer object with the items list, and one nested
 * object per ticket. The nested class is Serializable, which allows it to be put in an Intent or
 * Bundle.
 */
package com.app.login_ky.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's feedback list (JSON field {@code items}).
 */
public class CheckFeedBackBean {

    /**
     * Null until set or filled, so check it before iterating.
     */
    private List<ItemsBean> items;

    public CheckFeedBackBean() {
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One feedback ticket. status: "0", "1" (open for replies) or "2".
     */
    public static class ItemsBean implements Serializable {

        private int id;
        /**
         * Kept as a string, so compare it with "1" and not with 1.
         */
        private String status;
        private String type;
        private String content;
        /**
         * Raw server text; no date parsing happens here.
         */
        private String created_at;
        private String app_name;
        private String server;
        private String role_name;

        public ItemsBean() {
        }

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getServer() {
            return server;
        }

        public String getRole_name() {
            return role_name;
        }
    }
}
