/*
 * Holds process-wide upgrade settings as static fields, plus small provider interfaces through
 * which location, user, token, business and notification values are supplied when read. Nothing in
 * this class reads or validates the values, and every field keeps its default (false, 0, 2, an
 * empty string or null) until assigned.
 */
package com.didichuxing.upgrade.sdk;

import callback.ConfigCallback;

import androidx.annotation.NonNull;

import java.util.Map;

public class UpgradeConfig {

    /**
     * False until set; the class itself never changes it.
     */
    public static boolean enabled = false;

    /**
     * No initializer, so it is 0.0 until assigned.
     */
    public static double retryInterval;

    public static int logLevel = 2;

    /**
     * Null until assigned, so readers must expect null.
     */
    public static Map<String, String> extraParams;

    //city id
    public static IGetCityId cityIdProvider;

    //latitude
    public static IGetLatitude latitudeProvider;

    //longitude
    public static IGetLongitude longitudeProvider;

    //language
    public static IGetLanguage languageProvider;

    //channel
    public static String channel = "";

    /** The upgrade server the check asks. */
    public static String host;

    //uid
    public static IGetUid uidProvider;

    //token
    public static IGetDidiToken tokenProvider;

    //sessionid
    public static String sessionId = "";

    //businessId
    public static IGetBusinessId businessIdProvider;

    //phone
    public static IGetPhone phoneProvider;

    /**
     * Null until assigned.
     */
    public static ConfigCallback callback;

    //business_name
    public static IGetBusinessName businessNameProvider;

    // 升级通知的参数
    public static IGetNotifyParams notifyParamsProvider;

    public interface IGetLongitude {
        String getLongitude();
    }

    public interface IGetLatitude {
        String getLatitude();
    }

    public interface IGetCityId {
        String getCityId();
    }

    public interface IGetLanguage {
        String getLanguage();
    }

    public interface IGetUid {
        String getDidiPassengerUid();
    }

    public interface IGetDidiToken {
        String getDidiToken();
    }

    /**
     * Unlike the other providers, this one returns an int rather than a String.
     */
    public interface IGetBusinessId {
        int getBusinessId();
    }

    public interface IGetPhone {
        String getPhone();
    }

    public interface IGetBusinessName {
        String getBusinessName();
    }

    /**
     * Each getter is marked NonNull, so implementations must return a value for the notification's
     * content, title, button text and icon id.
     */
    public interface IGetNotifyParams {
        @NonNull
        String getContent();

        @NonNull
        String getTitle();

        @NonNull
        String getButtonText();

        @NonNull
        int getIconId();
    }
}
