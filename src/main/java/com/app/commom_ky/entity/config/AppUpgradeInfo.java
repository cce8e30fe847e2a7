/*
 * Read-only upgrade notice with no setters or constructors, so its fields can only be filled from
 * outside by reflection.
 */
package com.app.commom_ky.entity.config;

/**
 * Reply of the app upgrade check; the upgrade itself is in data (null when there is none).
 */
public class AppUpgradeInfo {

    private String is_force;
    private String title;
    private String content;
    private String url;
    /**
     * Self-typed nesting lets one class model both the envelope and its payload. Check getData()
     * for null before reading the upgrade fields.
     */
    private AppUpgradeInfo data;

    public String getIs_force() {
        return is_force;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public AppUpgradeInfo getData() {
        return data;
    }
}
