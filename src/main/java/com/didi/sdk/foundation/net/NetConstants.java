/*
 * Holds the string keys that requests use as parameter and header names, grouped into nested
 * interfaces, plus two coordinate type values and an error number of 0. Every field is an
 * interface constant, implicitly public static final, so callers read them as
 * NetConstants.CommonParams.cityId and so on.
 */
package com.didi.sdk.foundation.net;

/**
 * The String and int fields here are compile-time constants, so code using them gets the value
 * inlined; a changed value only reaches callers that are recompiled.
 */
public interface NetConstants {
    /**
     * 坐标类型
     */
    String coordType = "wgs84";
    String coordTypeAlt = "soso";


    /**
     * 公参
     */
    interface CommonParams {

        String latitude = "lat";
        String lng = "lng";

        /*---------- 通用参数 ----------*/

        String appId = "appid";       //应用id
        String utcOffset = "utc_offset";  //系统时区
        String originId = "origin_id";
        String model = "model"; //手机型号
        String mapType = "maptype";  //地图类型
        String os = "os"; //手机操作系统
        String osType = "os_type"; //手机操作系统类型
        String osVersion = "os_version"; //手机操作系统版本
        String mobileType = "mobile_type"; //手机类型
        String appVersion = "app_version"; //app版本号
        String locationCountry = "location_country"; //经纬度采归属的国家英文简写
        String lang = "lang"; //语言
        String imei = "imei";
        String token = "token";
        String deviceFingerprint = "ddfp";//设备指纹
        String accessKeyId = "access_key_id";
        String platformType = "platform_type";
        String cityId = "city_id";
        String countyId="county_id";

        String appName = "app_name"; //应用名
        String channel = "channel"; //渠道标识
        String bizType = "biz_type"; //业务线
        String terminalId = "terminal_id"; //终端标识
        String appVersionCode = "app_version_code"; //app版本code，唯一整数
        String networkType = "network_type"; //网络类型
        String mapTypeSnake = "map_type";  //地图类型

        String companyId = "company_id"; //公司id

        /**
         * Several keys differ only by spelling, such as appid and app_id, maptype and map_type,
         * app_version_code and appversioncode; each is a separate parameter name, so swapping one
         * for another sends a different key.
         */
        String appVersionName = "appversion"; //App版本名
        String dataType = "datatype";
        String productId = "product_id";
        String role = "role";//用户身份区分
        String appIdentifier = "app_id";
        String appVersionCodeLower = "appversioncode";
        String deviceId = "deviceid";
        String ticket = "ticket";
        String mainAppId = "main_app_id"; //主APP ID

        String caseId = "case_id";
    }

    interface HeaderParams {
        String cityIdHeader = "Cityid";
        String minsysHeader = "Minsys";
        String requestIdHeader = "didi-header-rid";
        String omgIdHeader = "didi-header-omgid";
    }

    interface ErrorNo {
        int value = 0;
    }
}
