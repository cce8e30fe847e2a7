/*
 * Read-only holder of bind states, with one FbUserModulesBean each for email, mobile and six
 * third-party logins. There are no setters, so a channel not filled from outside leaves its field
 * null; check it before calling is_bind().
 */
package com.app.commom_ky.entity.user;

/**
 * Bind states of the account (email, phone and each third-party login).
 */
public class UserModuleBean {

    private String user_id;
    private FbUserModulesBean email;
    private FbUserModulesBean mobile;
    private FbUserModulesBean google;
    private FbUserModulesBean facebook;
    private FbUserModulesBean naver;
    private FbUserModulesBean line;
    private FbUserModulesBean twitter;
    private FbUserModulesBean huawei;

    public String getUser_id() {
        return user_id;
    }

    public FbUserModulesBean getEmail() {
        return email;
    }

    public FbUserModulesBean getMobile() {
        return mobile;
    }

    public FbUserModulesBean getGoogle() {
        return google;
    }

    public FbUserModulesBean getFacebook() {
        return facebook;
    }

    public FbUserModulesBean getNaver() {
        return naver;
    }

    public FbUserModulesBean getLine() {
        return line;
    }

    public FbUserModulesBean getTwitter() {
        return twitter;
    }

    public FbUserModulesBean getHuawei() {
        return huawei;
    }

    /**
     * Used for every channel despite its name, so each channel exposes the same is_bind, email and
     * mobile.
     */
    public static class FbUserModulesBean {
        /**
         * A boolean, so an entry filled without this value reads as not bound.
         */
        private boolean is_bind;
        private String email;
        private String mobile;

        public boolean is_bind() {
            return is_bind;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
