/*
 * Mutable pay channel entry: numeric id, display name, icon, launch mode and url.
 */
package com.app.commom_ky.entity.user;

/**
 * A pay channel offered to the user. launch "w" opens the pay page in the SDK's web dialog.
 */
public class TDP {

    /**
     * An int id, so an entry whose id was never set reads 0.
     */
    private int id;
    private String name;
    private String icon;
    /**
     * launch is kept as raw text. This class neither checks it against the documented "w" nor acts
     * on it.
     */
    private String launch;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLaunch() {
        return launch;
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
