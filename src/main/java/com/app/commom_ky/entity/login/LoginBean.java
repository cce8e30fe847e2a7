/*
 * Mutable result of login, register and bind calls, carrying identity, session tokens, contact
 * details, account flags and the pay channel list. LoginInfoBean repeats most of these fields with
 * the same names and types. The login-only extras here (login_type, equip, is_register,
 * delete_account, delete_msg, show_validate, warn_msg) have no counterpart there, so any copy into
 * it drops them.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.user.TDP;
import java.util.List;

/**
 * Data of the login, register and bind replies.
 */
public class LoginBean {

    private String user_id;
    private String username;
    private String show_name;
    /**
     * token, login_code and access_token are three separate credentials, and none is derived from
     * another here.
     */
    private String token;
    private String login_code;
    private String account_type;
    private String login_type;
    private String access_token;
    private String game_url;
    /**
     * login_verify_sign and server_ts are both kept as strings, and the timestamp is not parsed
     * here.
     */
    private String login_verify_sign;
    private String server_ts;
    private String country_code;
    private String mobile;
    private String email;
    /**
     * An int, unlike most flags in this class, so an absent value reads 0.
     */
    private int upgraded;
    private String equip;
    /**
     * is_register is a string flag while delete_account is an int, so compare each in its own
     * type.
     */
    private String is_register;
    /**
     * Paired with delete_msg; when absent they default to 0 and null.
     */
    private int delete_account;
    private String delete_msg;
    /**
     * Same name and type as ErrorLoginBean's show_validate.
     */
    private String show_validate;
    /**
     * Pay channels, the same List<TDP> type as LoginInfoBean.tdp, and null when absent.
     */
    private List<TDP> tdp;
    // Warning the server attaches to this login (shown by WarnDialog); empty when there is none.
    private String warn_msg;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLogin_code() {
        return login_code;
    }

    public void setLogin_code(String login_code) {
        this.login_code = login_code;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getGame_url() {
        return game_url;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public String getLogin_verify_sign() {
        return login_verify_sign;
    }

    public void setLogin_verify_sign(String login_verify_sign) {
        this.login_verify_sign = login_verify_sign;
    }

    public String getServer_ts() {
        return server_ts;
    }

    public void setServer_ts(String server_ts) {
        this.server_ts = server_ts;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getUpgraded() {
        return upgraded;
    }

    public void setUpgraded(int upgraded) {
        this.upgraded = upgraded;
    }

    public String getEquip() {
        return equip;
    }

    public void setEquip(String equip) {
        this.equip = equip;
    }

    public String getIs_register() {
        return is_register;
    }

    public void setIs_register(String is_register) {
        this.is_register = is_register;
    }

    public int getDelete_account() {
        return delete_account;
    }

    public void setDelete_account(int delete_account) {
        this.delete_account = delete_account;
    }

    public String getDelete_msg() {
        return delete_msg;
    }

    public void setDelete_msg(String delete_msg) {
        this.delete_msg = delete_msg;
    }

    public String getShow_validate() {
        return show_validate;
    }

    public void setShow_validate(String show_validate) {
        this.show_validate = show_validate;
    }

    public List<TDP> getTdp() {
        return tdp;
    }

    public void setTdp(List<TDP> tdp) {
        this.tdp = tdp;
    }

    public String getWarn_msg() {
        return warn_msg;
    }

    public void setWarn_msg(String warn_msg) {
        this.warn_msg = warn_msg;
    }
}
