package com.didi.thirdpartylogin.base.onekey;

/**
 * The masked phone number the operator gateway gave for one-key login, with the operator's own
 * agreement (name and url) the login page shows.
 */
public class OneKeyPhoneModel {
    public String phone;
    public String appName;
    public String lawName;
    public String lawUrl;
    public String token;

    public OneKeyPhoneModel(String phone, String appName, String lawName, String lawUrl) {
        this.phone = phone;
        this.appName = appName;
        this.lawName = lawName;
        this.lawUrl = lawUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getAppName() {
        return appName;
    }

    public String getLawName() {
        return lawName;
    }

    public String getLawUrl() {
        return lawUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
