/*
 * Holds what a third-party login returns: login type, request code, the user's open id and
 * nickname, an access token and a timestamp. Each setter returns this, so a result can be filled
 * in one chained expression.
 */
package com.didi.thirdpartylogin.base.model;

/**
 * 三方登录返回的数据
 */
public class LoginResult {

    private int loginType;

    private int requestCode;

    private String openId;
    private String nickname;
    private String accessToken;
    private long timestamp;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The parameter is named serverAuthCode, but the value is stored as the access token and is
     * what getAccessToken returns.
     */
    public LoginResult setAccessToken(String serverAuthCode) {
        this.accessToken = serverAuthCode;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public LoginResult setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public LoginResult setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public int getLoginType() {
        return loginType;
    }

    public LoginResult setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public LoginResult setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public LoginResult setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
