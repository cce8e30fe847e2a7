/*
 * Immutable login result handed to the game. The constructor sets all seven values, and only
 * getters follow.
 */
package com.app.common_mg.bean;

/**
 * 登录成功后交给游戏的用户信息
 */
public class KyUserInfo {
    /**
     * Every field is final, so any change needs a new instance.
     */
    private final String username;
    private final String user_id;
    /** 游戏服务器用来校验登录的令牌 */
    private final String access_token;
    private final String game_url;
    /** 登录校验签名 */
    private final String login_verify_sign;
    /** 服务器时间戳 */
    private final String server_ts;
    private final String country_code;

    /**
     * Arguments are stored as given; none is checked for null or empty.
     */
    public KyUserInfo(String username, String user_id, String access_token, String game_url,
                      String login_verify_sign, String server_ts, String country_code) {
        this.username = username;
        this.user_id = user_id;
        this.access_token = access_token;
        this.game_url = game_url;
        this.login_verify_sign = login_verify_sign;
        this.server_ts = server_ts;
        this.country_code = country_code;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getLogin_verify_sign() {
        return login_verify_sign;
    }

    public String getServer_ts() {
        return server_ts;
    }

    public String getCountry_code() {
        return country_code;
    }

    @Override
    public String toString() {
        // Prints all seven fields, the token and the signature included.
        return "KyUserInfo{" +
                "username='" + username + '\'' +
                ", user_id='" + user_id + '\'' +
                ", access_token='" + access_token + '\'' +
                ", game_url='" + game_url + '\'' +
                ", login_verify_sign='" + login_verify_sign + '\'' +
                ", server_ts='" + server_ts + '\'' +
                ", country_code='" + country_code + '\'' +
                '}';
    }
}
