/*
 * Mutable holder of a role's id, name, server id, server name and level, all strings. It is filled
 * through the setters one field at a time, with no validation.
 */
package com.app.commom_ky.entity.user;

/**
 * Role info the game reports.
 */
public class GameRoleBean {

    private String roleid;
    private String rolename;
    private String serverid;
    private String servername;
    /**
     * level is a string, so ordering roles by level needs a numeric parse: compared as text, "10"
     * sorts before "9".
     */
    private String level;

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
