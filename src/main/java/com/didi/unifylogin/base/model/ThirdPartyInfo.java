package com.didi.unifylogin.base.model;

import java.io.Serializable;

/**
 * The third-party account a sign-in came back with (its platform type, openid and access token) and,
 * when known, the phone number bound to it; the third-party phone page binds a number to it.
 */
public class ThirdPartyInfo implements Serializable {
    public String type;
    public String openId;
    public String accessToken;
    public String phone;

    public ThirdPartyInfo(String type, String openId, String accessToken) {
        this.type = type;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getPhone() {
        return phone;
    }

    public ThirdPartyInfo setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
