/*
 * Holds the result of a third-party authorization as a mutable value object: error code, status,
 * message, open id, access token and expiry time. Every setter returns the same instance, so a
 * result can be filled in one chained expression. Since the fields are also public, callers can
 * read or write them directly without going through the accessors.
 */
package com.didi.thirdpartylogin.base.model;

/**
 * 第三方授权返回数据
 */
public class ThirdPartyLoginResp {
    public int errorCode;
    public int status;
    public String message;
    public String openId;
    public String accessToken;
    /**
     * Kept as a plain long; no unit or range is checked, and setExpireTime stores whatever it is
     * given.
     */
    public long expireTime;

    public long getExpireTime() {
        return expireTime;
    }

    public ThirdPartyLoginResp setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }

    public ThirdPartyLoginResp setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public ThirdPartyLoginResp setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public ThirdPartyLoginResp setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public ThirdPartyLoginResp setStatus(int status) {
        this.status = status;
        return this;
    }

    public ThirdPartyLoginResp setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }
}
