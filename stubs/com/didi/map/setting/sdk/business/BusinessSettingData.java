// Stand-in for the map setting SDK (com.didi.map.setting.sdk): the SDK is not served; the business (driver) data the settings carry.
package com.didi.map.setting.sdk.business;

public class BusinessSettingData {
    public String name;
    public int gender;
    public String phone;
    public String token;
    public int mapType;
    public String appVersion;

    public void setDriverInfo(String name, int gender, String phone, String token, int mapType, String appVersion) {
        this.name = name;
        this.gender = gender;
        this.phone = phone;
        this.token = token;
        this.mapType = mapType;
        this.appVersion = appVersion;
    }
}
