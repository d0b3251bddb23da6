// Stand-in for the map setting SDK's navigation-app check (com.didi.map.setting.sdk): the SDK is not served; asks the PackageManager which navigation apps are installed.
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class NavAppChecker {
    public static final String AMAP = "com.autonavi.minimap";
    public static final String BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String AMAP_NAVIGATOR = "com.autonavi.xmgd.navigator";
    public static final String BAIDU_NAVI = "com.baidu.navi";

    /** The navigation apps the drivers' app can hand a route to, in order of preference. */
    public static final String[] NAV_APPS = {AMAP, BAIDU_MAP, AMAP_NAVIGATOR, BAIDU_NAVI};

    private NavAppChecker() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAmapInstalled(Context context) {
        return isAppInstalled(context, AMAP);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isAppInstalled(context, BAIDU_MAP);
    }

    public static boolean isAmapNavigatorInstalled(Context context) {
        return isAppInstalled(context, AMAP_NAVIGATOR);
    }

    /** The installed ones of NAV_APPS, in that order. */
    public static List<String> getInstalledNavApps(Context context) {
        List<String> installed = new ArrayList<>();
        for (String pkg : NAV_APPS) {
            if (isAppInstalled(context, pkg)) {
                installed.add(pkg);
            }
        }
        return installed;
    }
}
