package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.net.LoginNetParamListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The fields every login request sends (inside the "q" form field as JSON): the scene and the
 * device and app facts read from Android.
 */
public class BaseParam implements Serializable {
    public transient Context context;
    public int scene;
    public String os = "android";
    public String osVersion = Build.VERSION.RELEASE;
    public String model = Build.MODEL;
    public String appVersion;
    public String lang = Locale.getDefault().toLanguageTag();
    public int appId;
    public int role;
    public int cityId;
    public int countryId;
    public double lat;
    public double lng;
    public String deviceId;
    public String channel;

    public BaseParam(Context context, int sceneId) {
        this.context = context;
        this.scene = sceneId;
        this.appVersion = appVersion(context);
        LoginNetParamListener host = BaseListenerContainer.getNetParamListener();
        if (host != null) {
            // The host app's identity, place and build, as its listener gives them.
            appId = host.getAppId();
            role = host.getRole();
            cityId = host.getCityId();
            countryId = host.getCountryId();
            lat = host.getLat();
            lng = host.getLng();
            channel = host.getChannel();
            if (host.getLanguage() != null) {
                lang = host.getLanguage();
            }
            if (context != null) {
                deviceId = host.getDeviceId(context);
                String name = host.getVersionName(context);
                if (name != null) {
                    appVersion = name;
                }
            }
        }
    }

    public BaseParam setContext(Context context) {
        this.context = context;
        return this;
    }

    /** The common fields as URL parameters (for pages opened with them). */
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("scene", String.valueOf(scene));
        map.put("os", os);
        if (osVersion != null) map.put("osVersion", osVersion);
        if (model != null) map.put("model", model);
        if (appVersion != null) map.put("appVersion", appVersion);
        if (lang != null) map.put("lang", lang);
        map.put("role", String.valueOf(role));
        map.put("appid", String.valueOf(appId));
        map.put("city_id", String.valueOf(cityId));
        if (deviceId != null) map.put("deviceid", deviceId);
        if (channel != null) map.put("channel", channel);
        return map;
    }

    private static String appVersion(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + getParams();
    }
}
