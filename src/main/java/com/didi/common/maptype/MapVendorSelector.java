/*
 * Picks the map vendor from the host app's package name, possibly overriding the vendor the caller
 * asked for, and reads Apollo toggles for map type, navigation feature and Google tile settings.
 * selectMapVendor tests the package name against a chain of fixed names: most branches return a
 * fixed vendor, two consult a toggle, and unmatched names keep the caller's choice, with DIDI in
 * place of null. All methods are static and hold no mutable state, so each call reads the package
 * name and toggles again.
 */
package com.didi.common.maptype;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didichuxing.apollo.sdk.ToggleInfo;
import com.didichuxing.security.safecollector.AppDeviceInfo;

public class MapVendorSelector {
    private static final String DEMO_PACKAGE = "com.didichuxing.map.maprouter.demo";
    private static final String PSNGER_PACKAGE = "com.sdu.didi.psnger";
    private static final String GSUI_PACKAGE = "com.sdu.didi.gsui";
    private static final String GSUI_HK_PACKAGE = "com.sdu.didi.gsui.hk";
    private static final String GSUI_TW_PACKAGE = "com.sdu.didi.gsui.tw";
    private static final String GSUI_JP_PACKAGE = "com.sdu.didi.gsui.jp";
    private static final String DEMO_HK_PACKAGE = "com.didichuxing.map.maprouter.demo.hk";
    private static final String DEMO_TW_PACKAGE = "com.didichuxing.map.maprouter.demo.tw";
    private static final String DEMO_JP_PACKAGE = "com.didichuxing.map.maprouter.demo.jp";
    private static final String DEMO_GLOBAL_PACKAGE = "com.didichuxing.map.maprouter.demo.global";
    private static final String SHARETRACK_PACKAGE = "com.didi.sharetrack";
    private static final String PROVIDER_PACKAGE = "com.didichuxing.provider";
    private static final String DRIVER_PACKAGE = "com.didiglobal.driver";
    private static final String DRIVER_AU_PACKAGE = "com.didiglobal.driver.au";
    private static final String APP99_PAX_PACKAGE = "com.app99.pax";
    private static final String APP99_DRIVER_PACKAGE = "com.app99.driver";
    private static final String DIDI_NAME = "didi";
    private static final String DIDIGLOBAL_NAME = "didiglobal";
    private static final String TENCENT_NAME = "tencent";
    private static final String MAP_TYPE_TOGGLE = "didimap_android_map_type_toggle";
    private static final String MAP_TYPE_KEY = "map_type";
    private static final String PSGER_NEW_MAPTYPE_TOGGLE = "didimap_android_psger_new_maptype_toggle";
    private static final String NEW_MAP_TYPE_TOGGLE = "didimap_android_new_map_type_toggle";
    private static final String SOFA_DRIVER_MAP_TOGGLE = "sofa_driver_didi_map";
    private static final String PASSENGER_MAPTYPE_TOGGLE = "didimap_android_passenger_maptype_toggle";
    private static final String HWI_NAVI_FEATURE_TOGGLE = "didimap_android_hwi_navi_feature_toggle";
    private static final String NAVI_FEATURE_KEY = "NAVI_FEATURE";
    private static final String HWI_NAVI_BOBAO_TOGGLE = "didimap_android_hwi_navi_bobao_toggle";
    private static final String HAWAII_GOOGLE_TILE_TOGGLE = "hawaii_show_google_tile_toggle";

    public MapVendorSelector() {
    }

    /**
     * Every branch returns a non-null vendor; the vendor argument only matters for the passenger,
     * provider and unmatched cases.
     */
    public static MapVendor selectMapVendor(MapVendor vendor, Context context) {
        String pkgName;
        if (context != null && context.getApplicationContext() != null) {
            pkgName = AppDeviceInfo.getPackageName(context.getApplicationContext());
        } else {
            // With no context or application context the name is empty, so no named branch matches
            // and the call ends in the final fallback.
            pkgName = "";
        }

        // For the passenger app GOOGLE passes through, and every other input, including DMAP_ONLY
        // and null, becomes DIDI.
        if (pkgName.equals("com.sdu.didi.psnger")) {
            if (vendor == MapVendor.GOOGLE) {
                return MapVendor.GOOGLE;
            } else if (vendor == MapVendor.DMAP_ONLY) {
                return MapVendor.DIDI;
            }
            return MapVendor.DIDI;
        } else if (pkgName.equals("com.sdu.didi.gsui")) {
            // This package ignores the requested vendor: TENCENT when the new map type toggle
            // allows, DIDI otherwise.
            ToggleInfo apolloToggle = com.didichuxing.apollo.sdk.ApolloToggles.getToggle(NEW_MAP_TYPE_TOGGLE);
            return apolloToggle.allow() ? MapVendor.TENCENT : MapVendor.DIDI;
        } else if ("com.didichuxing.provider".equals(pkgName)) {
            ToggleInfo apolloToggle = com.didichuxing.apollo.sdk.ApolloToggles.getToggle(SOFA_DRIVER_MAP_TOGGLE);
            // For the provider package an allowed toggle forces DIDI; otherwise the caller's
            // vendor is kept, with DIDI for null.
            if (apolloToggle.allow()) {
                return MapVendor.DIDI;
            }
            return (vendor == null) ? MapVendor.DIDI : vendor;
        } else if ("com.app99.pax".equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if ("com.app99.driver".equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if ("com.sdu.didi.gsui.tw".equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if (DEMO_PACKAGE.equals(pkgName)) {
            return MapVendor.DIDI;
        } else if ("com.sdu.didi.gsui.jp".equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if ("com.sdu.didi.gsui.hk".equals(pkgName)) {
            return MapVendor.DIDI;
        } else if (DEMO_PACKAGE.equals(pkgName)) {
            return MapVendor.DIDI;
        } else if (DEMO_TW_PACKAGE.equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if (DEMO_JP_PACKAGE.equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if (DEMO_HK_PACKAGE.equals(pkgName)) {
            return MapVendor.DIDI;
        } else if (DRIVER_PACKAGE.equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if (DEMO_GLOBAL_PACKAGE.equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if (DRIVER_AU_PACKAGE.equals(pkgName)) {
            return MapVendor.GOOGLE;
        } else if ("didiglobal".indexOf(pkgName) > 0) {
            return MapVendor.GOOGLE;
        } else if (SHARETRACK_PACKAGE.equals(pkgName)) {
            return MapVendor.DIDI;
        } else {
            // For example, an unmatched package with vendor GOOGLE returns GOOGLE, and with vendor
            // null returns DIDI.
            return (vendor == null) ? MapVendor.DIDI : vendor;
        }
    }

    /**
     * Reports support unconditionally; no check is made.
     */
    public static boolean isSupported() {
        return true;
    }

    public static boolean isMapTypeToggleOn() {
        // Nothing is cached; each call asks Apollo for the toggle again.
        ToggleInfo apolloToggle = com.didichuxing.apollo.sdk.ApolloToggles.getToggle("didimap_android_map_type_toggle");
        return apolloToggle.allow();
    }

    public static String getNaviFeature() {
        ToggleInfo apolloToggle = com.didichuxing.apollo.sdk.ApolloToggles.getToggle("didimap_android_hwi_navi_feature_toggle");
        // The empty string is returned when the toggle is off, and also when the experiment has no
        // NAVI_FEATURE parameter, since it is the default passed to getParam.
        String naviFeature = "";
        if (apolloToggle.allow()) {
            naviFeature = apolloToggle.getExperiment().getParam("NAVI_FEATURE", "");
        }

        return naviFeature;
    }

    /**
     * Only the passenger app can enable Google tiles; a null context or any other package returns
     * false without reading the toggle.
     */
    public static boolean isGoogleTileEnabled(Context context) {
        if (context == null) {
            return false;
        } else {
            String pkgName;
            if (context != null && context.getApplicationContext() != null) {
                pkgName = AppDeviceInfo.getPackageName(context.getApplicationContext());
            } else {
                pkgName = "";
            }

            if (pkgName.equals("com.sdu.didi.psnger")) {
                ToggleInfo toggle = com.didichuxing.apollo.sdk.ApolloToggles.getToggle("hawaii_show_google_tile_toggle", true);
                return toggle.allow();
            } else {
                return false;
            }
        }
    }
}
