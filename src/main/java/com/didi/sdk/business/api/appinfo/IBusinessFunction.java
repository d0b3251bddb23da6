package com.didi.sdk.business.api.appinfo;

import android.app.Activity;
import android.content.Context;

import com.didichuxing.foundation.spi.annotation.ServiceMarker;

/**
 * Marked for ServiceLoader lookup; AppInfoDelegate loads one implementation of this interface and
 * forwards every call to it.
 */
@ServiceMarker
public interface IBusinessFunction {

    /**
     * 获取context对象
     *
     * @return Context
     */
    Context getContext();

    /**
     * 获取app对应的key
     *
     * @return String
     */
    String getAppKey();

    /**
     * 获取app ID
     *
     * @return String
     */
    String getAppId();

    /**
     * 获取app 名称
     *
     * @return String
     */
    String getAppName();

    /**
     * 获取app版本号
     *
     * @return String
     */
    String getAppVersionName();

    /**
     * 获取设备ID
     *
     * @return String
     */
    String getDeviceId();

    /**
     * 获取版本号
     *
     * @return int
     */
    int getVersionCode();

    /**
     * 获取sdk版本号
     *
     * @return String
     */
    String getSdkVersion();


    /**
     * 返回栈上面的Activity对象
     *
     * @return Activity
     */
    Activity getTopActivity();


    /**
     * 返回当前生命周期不为onDestroy的Activity对象
     *
     * @return Activity
     */
    Activity getCurrentActivity();


    /**
     * 返回当前App对应的包名
     *
     * @return String
     */
    String getPackageName();


    /**
     * 获取用户是否登录
     *
     * @return boolean
     */
    boolean isLogin();
    /**
     *1 返回上次定位的纬度
     *
     * @return double
     */
    double getLatitude();

    /**
     * 2 返回上次定位的经度
     *
     * @return double
     */
    double getLongitude();

    /**
     * 3 返回App渠道
     *
     * @return int
     */
    int getAppType();

    /**
     * 4 返回渠道信息
     *
     * @return String
     */
    String getChannel();

    /**
     * 5 用户ID
     */
    String getUserId();

    /**
     * 6 返回定位对象
     *
     * @return ILocation
     */
    ILocation getLocation();
    /**
     * 7 返回设备Model
     *
     * @return String
     */
    String getDeviceModel();
}
