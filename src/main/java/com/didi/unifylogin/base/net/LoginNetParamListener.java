package com.didi.unifylogin.base.net;

import android.content.Context;

/**
 * Host-app callback that supplies the identity, locale, location and build values attached to
 * login requests.
 */
public interface LoginNetParamListener {

    /**
     * 返回 App 的 id
     */
    int getAppId();

    /**
     * 返回客户端标识appkey-key
     */
    String getAppKey();

    /**
     * 返回客户端标识appkey-secret
     */
    String getSecret();

    /**
     * 返回全局cityId
     */
    int getCityId();

    /**
     * 国家码。
     */
    int getCountryId();

    /**
     * 返回当前用户选择的语言
     */
    String getLanguage();

    /**
     * 用户当前 app 地图上的选择的合适的纬度
     */
    double getLat();

    /**
     * 用户当前 app 地图上的选择的合适的经度
     */
    double getLng();

    /**
     *   确定SDK 使用哪个地图
     */
    String getMapType();

    /**
     * 当前 app 的角色
     */
    int getRole();

    /**
     * 获取设备 ID
     */
    String getDeviceId(Context context);

    /**
     * Unlike the device and version getters, this one takes no Context.
     */
    String getChannel();


    /**
     * 获取 apk 版本号
     */
    int getVersionCode(Context context);

    /**
     * 获取 apk 版本名
     */
    String getVersionName(Context context);



}
