/*
 * Sends a driver to a destination through an external navigation app, picking the app from remote
 * toggles, saved preferences or a settings window. startNavigation is the entry point. It either
 * finishes at once through the callback, hands the saved package to navigatePickup or
 * navigateWithPackage, or opens MapSettingWindowActivity and waits for a local broadcast set up by
 * registerSettingReceiver. That receiver reads the newly saved package and re-enters the same
 * routing. Static fields carry shared state: isNavigating marks an open settings window,
 * settingReceiver holds the current receiver, and orderId and driverId are read when tracking
 * events are reported.
 */
package com.didichuxing.map.maprouter.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.map.setting.sdk.EventTracker;
import com.didi.map.setting.sdk.MapSettingWindowActivity;
import com.didi.map.setting.sdk.NavAppChecker;
import com.didi.map.setting.sdk.NavSettingPreferences;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class MapRouterNavUtils {

    /**
     * Set to true each time the settings window is opened here, and cleared inside the receiver
     * only when a valid selection arrives.
     */
    public static boolean isNavigating = false;
    /**
     * Gates both pickup checks: while false, isBaiduPickupAvailable and isAmapPickupAvailable
     * return false whatever the toggles or saved packages say.
     */
    public static boolean pickupNaviEnabled = false;

    /**
     * Holds the receiver from the latest registerSettingReceiver call, so an older pending request
     * is dropped when a new one registers.
     */
    public static BroadcastReceiver settingReceiver;

    /**
     * Empty until assigned; reported in every tracking event here, and driverId also selects the
     * default pickup package in the receiver.
     */
    public static String orderId = "";
    public static String driverId = "";

    public static final double PI = 3.141592653589793;

    /**
     * onComplete fires when navigation is left to the caller instead of an external launch: one
     * installed app with auto-navi on, an available pickup mode, or the "local" package.
     */
    public interface NavigationCallback {
        void onComplete();
    }

    /**
     * Three routes: with the auto-navi toggle on and openNav true, the installed app count
     * decides; otherwise a saved pickup package leads to direct routing; with no saved pickup
     * package the picker opens.
     */
    public static void startNavigation(final FragmentActivity context, final LatLng dest, final String from,
                                       final NavigationCallback navigationResultCallback,
                                       boolean openNav) {
        if (Apollo.getToggle("carpool_auto_navi_switcher").allow() && openNav) {
            // Exactly one installed app completes immediately; zero or two or more open the picker
            // so the driver chooses.
            if (NavAppChecker.getInstalledNavApps(context).size() == 1) {
                if (navigationResultCallback != null) {
                    navigationResultCallback.onComplete();
                }
            } else {
                registerSettingReceiver(context, dest, from, navigationResultCallback, openNav);
                isNavigating = true;
                MapSettingWindowActivity.start(context, openNav, isStatusBarEnabled(), false);
            }
        } else if (!TextUtils.isEmpty(NavSettingPreferences.getInstance(context).getPickupNavPackage())) {
            // A non-empty trip package takes priority over the pickup package; the pickup path
            // passes autoOpen true, the trip path false, which sets the open_type reported later.
            if (TextUtils.isEmpty(NavSettingPreferences.getInstance(context).getTripNavPackage())) {
                navigatePickup(context, NavSettingPreferences.getInstance(context).getPickupNavPackage(), dest, from,
                        navigationResultCallback, true, openNav);
            } else {
                navigateWithPackage(context, NavSettingPreferences.getInstance(context).getTripNavPackage(), dest, from,
                        navigationResultCallback, false, openNav);
            }
        } else {
            registerSettingReceiver(context, dest, from, navigationResultCallback, openNav);
            isNavigating = true;
            MapSettingWindowActivity.start(context, openNav, isStatusBarEnabled(), false);
        }
    }

    /**
     * Returns true only when the toggle exists, is allowed, and its experiment param
     * show_self_design equals 1 (default 0 when absent); any exception from the toggle lookup
     * yields false.
     */
    public static boolean isStatusBarEnabled() {
        try {
            IToggle toggle = Apollo.getToggle("hawaii_navi_hmi_status_bar");
            if (toggle != null && toggle.allow() && toggle.getExperiment().getParam("show_self_design", 0) == 1) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Captures dest, from, the callback and openNav in the receiver, so only the most recent
     * request's values are acted on after the window closes.
     */
    public static void registerSettingReceiver(final FragmentActivity context, final LatLng dest, final String from,
                                                final NavigationCallback navigationResultCallback,
                                                final boolean openNav) {
        // Unregistering the previous receiver first keeps a second request from firing two
        // navigations for one selection.
        if (settingReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(settingReceiver);
        }
        // Waits for the navigation app picked in the settings window
        settingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context1, Intent intent) {
                if (intent != null && intent.getAction() != null) {
                    if (intent.getAction().equalsIgnoreCase("android.intent.action.SettingWindowSelectedBroadcastReceiver")) {
                        // Both extras default to false, so a broadcast without them is treated as
                        // an invalid selection and only unregisters the receiver.
                        boolean isValid = intent.getBooleanExtra("isValid", false);
                        boolean isOrder = intent.getBooleanExtra("is_order", false);

                        if (isValid) {
                            isNavigating = false;
                            // is_order chooses between the saved trip package and the saved pickup
                            // package as the one just picked.
                            if (isOrder) {
                                String pkgName = NavSettingPreferences.getInstance(context).getTripNavPackage();
                                navigateWithPackage(context, pkgName, dest, from, navigationResultCallback, false, openNav);

                                EventTracker
                                        .event("driver_tripdetail_changenavi_status")
                                        .add("driver_id", driverId)
                                        .add("order_id", orderId)
                                        .add("status", NavSettingPreferences.getInstance(context).getTripNavPackage().equalsIgnoreCase("local") ? "2" : "1")
                                        .report();
                            } else {
                                String pkgName = NavSettingPreferences.getInstance(context).getPickupNavPackage();
                                // With no saved pickup package, falls back to the default package
                                // for the current driverId.
                                if (TextUtils.isEmpty(pkgName)) {
                                    pkgName = NavSettingPreferences.getInstance(context).getDefaultNavPackage(
                                            driverId);
                                }
                                navigatePickup(context, pkgName, dest, from, navigationResultCallback, false, openNav);
                            }
                        }
                        // Runs after any matching broadcast, valid or not, making the receiver
                        // one-shot.
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                    }
                }
            }
        };

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this process reach
        // it.
        LocalBroadcastManager.getInstance(context).registerReceiver(settingReceiver,
                new IntentFilter("android.intent.action.SettingWindowSelectedBroadcastReceiver"));
    }

    /**
     * Tries apps in a fixed order (Amap, Baidu Map, Amap Navigator, Baidu Navi); the first
     * installed app whose launch does not throw wins, and false means none did. The name is used
     * only by Baidu Navi.
     */
    public static boolean navigate(Context context, LatLng dest, String to) {
        if (NavAppChecker.isAmapInstalled(context)) {
            if (navigateByAmap(context, dest)) return true;
        }

        if (NavAppChecker.isBaiduMapInstalled(context)) {
            if (navigateByBaiduMap(context, dest)) return true;
        }

        if (NavAppChecker.isAmapNavigatorInstalled(context)) {
            if (navigateByAmapNavigator(context, dest)) return true;
        }

        if (NavAppChecker.isAppInstalled(context, "com.baidu.navi")) {
            if (navigateByBaiduNavi(context, dest, to)) return true;
        }
        return false;
    }

    /**
     * If a pickup mode is available, navigation is left to the caller via the callback; with a
     * null callback it still returns without launching anything or reporting.
     */
    public static void navigatePickup(FragmentActivity context, String pkgName, LatLng dest, String from,
                                       NavigationCallback navigationResultCallback, boolean autoOpen,
                                       boolean openNav) {
        // Availability is judged from the saved pickup package, while the reported navitype comes
        // from the pkgName argument.
        if (MapRouterNavUtils.isBaiduPickupAvailable(context)) {
            if (navigationResultCallback != null) {
                EventTracker
                        .event("map_nav_pickup_navitype")
                        .add("order_id", orderId)
                        .add("driver_id", driverId)
                        .add("navitype", getNaviType(pkgName))
                        .report();
                navigationResultCallback.onComplete();
            }
            return;
        }
        if (MapRouterNavUtils.isAmapPickupAvailable(context)) {
            if (navigationResultCallback != null) {
                EventTracker
                        .event("map_nav_pickup_navitype")
                        .add("order_id", orderId)
                        .add("driver_id", driverId)
                        .add("navitype", getNaviType(pkgName))
                        .report();
                navigationResultCallback.onComplete();
            }
            return;
        }
        navigateWithPackage(context, pkgName, dest, from, navigationResultCallback, autoOpen, openNav);
    }

    /**
     * Matches pkgName case-insensitively against four packages and requires that app to be
     * installed; on a match it reports a begin event and returns the launcher's result. An unknown
     * or uninstalled package returns false without reporting. dest must be non-null because its
     * toString is reported.
     */
    public static boolean navigateByPackage(Context context, String pkgName, LatLng dest, String from,
                                             boolean autoOpen) {
        if ("com.autonavi.minimap".equalsIgnoreCase(pkgName) &&
                NavAppChecker.isAmapInstalled(context)) {
            EventTracker
                    .event("map_d_amapmap_begin_ck")
                    .add("order_id", orderId)
                    .add("open_type", autoOpen ? "auto" : "click")
                    .add("destination", dest.toString())
                    .report();
            return navigateByAmap(context, dest);
        } else if ("com.baidu.BaiduMap".equalsIgnoreCase(pkgName) &&
                NavAppChecker.isBaiduMapInstalled(context)) {
            EventTracker
                    .event("map_d_baidumap_begin_ck")
                    .add("order_id", orderId)
                    .add("open_type", autoOpen ? "auto" : "click")
                    .add("destination", dest.toString())
                    .report();
            return navigateByBaiduMap(context, dest);
        } else if ("com.autonavi.xmgd.navigator".equalsIgnoreCase(pkgName) &&
                NavAppChecker.isAmapNavigatorInstalled(context)) {
            EventTracker
                    .event("map_d_amapnavi_begin_ck")
                    .add("order_id", orderId)
                    .add("open_type", autoOpen ? "auto" : "click")
                    .add("destination", dest.toString())
                    .report();
            return navigateByAmapNavigator(context, dest);
        } else if ("com.baidu.navi".equalsIgnoreCase(pkgName) &&
                NavAppChecker.isAppInstalled(context, pkgName)) {
            EventTracker
                    .event("map_d_baidunavi_begin_ck")
                    .add("order_id", orderId)
                    .add("open_type", autoOpen ? "auto" : "click")
                    .add("destination", dest.toString())
                    .report();
            return navigateByBaiduNavi(context, dest, from);
        }
        return false;
    }

    /**
     * pkgName must be non-null because equalsIgnoreCase is called on it; "local" in any case means
     * the caller navigates itself, so only the callback runs.
     */
    public static void navigateWithPackage(FragmentActivity context, String pkgName, LatLng dest, String from,
                                           NavigationCallback navigationResultCallback, boolean autoOpen,
                                           boolean openNav) {
        if (pkgName.equalsIgnoreCase("local")) {
            if (navigationResultCallback != null) {
                navigationResultCallback.onComplete();
            }
            return;
        }

        // When the chosen app is missing or fails to start, the picker opens so the driver can
        // choose another, and the receiver retries with the new choice.
        if (!navigateByPackage(context, pkgName, dest, from, autoOpen)) {
            registerSettingReceiver(context, dest, from, navigationResultCallback, openNav);
            isNavigating = true;
            MapSettingWindowActivity.start(context, openNav, isStatusBarEnabled(), false);
        }
    }

    /**
     * Compares the saved pickup package with case-sensitive equals, unlike the case-insensitive
     * match in navigateByPackage.
     */
    public static boolean isBaiduPickupAvailable(Context context) {
        return (pickupNaviEnabled &&
                Apollo.getToggle("hawaii_navi_pickup_setup").allow() &&
                (NavSettingPreferences.getInstance(context).getPickupNavPackage().equals("com.baidu.BaiduMap") ||
                        NavSettingPreferences.getInstance(context).getPickupNavPackage().equals("com.baidu.navi")));
    }

    public static boolean isAmapPickupAvailable(Context context) {
        return (pickupNaviEnabled &&
                Apollo.getToggle("map_navi_pickup_setup_amap").allow() &&
                (NavSettingPreferences.getInstance(context).getPickupNavPackage().equals("com.autonavi.minimap") ||
                        NavSettingPreferences.getInstance(context).getPickupNavPackage().equals("com.autonavi.xmgd.navigator")));
    }

    /**
     * Registers with openNav false and opens the window with startForResult, so the caller also
     * gets an activity result under requestCode besides the broadcast.
     */
    public static void showNavigationSettings(final FragmentActivity context,
                                       final LatLng dest,
                                       final String from,
                                       final NavigationCallback navigationResultCallback,
                                       int requestCode) {
        registerSettingReceiver(context, dest, from, navigationResultCallback, false);
        isNavigating = true;
        MapSettingWindowActivity.startForResult(context, requestCode);
    }

    /**
     * Builds an Amap deep link; for dest (39.9, 116.4) the query holds lat=39.9&lon=116.4.
     * setPackage limits the intent to that app, and startActivity throws when nothing handles it,
     * which returns false.
     */
    public static boolean navigateByAmap(Context context, LatLng dest) {
        try {
            // com.autonavi.minimap
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "androidamap://navi?sourceApplication=com.sdu.didi.gsui&lat=" + dest.latitude
                            + "&lon=" + dest.longitude
                            + "&dev=0"
                            + "&style=2"));
            // NEW_TASK lets startActivity work when the given Context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean navigateByAmapNavigator(Context context, LatLng dest) {
        try {
            // com.autonavi.xmgd.navigator
            Intent intent = new Intent("com.autonavi.xmgd.action.NAVIGATOR");
            // Longitude comes before latitude here: dest (39.9, 116.4) gives "NAVI:116.4,39.9".
            Uri uri = Uri.parse("NAVI:" + dest.longitude + "," + dest.latitude);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {}
        return false;
    }

    public static boolean navigateByBaiduMap(Context context, LatLng dest) {
        if (dest != null) {
            try {
                Intent intent = new Intent();
                // Location is latitude then longitude in gcj02; with no package set, any app
                // registered for the baidumap scheme may handle it.
                Uri uri = Uri.parse("baidumap://map/navi?location=" + dest.latitude
                        + "," + dest.longitude
                        + "&coord_type=gcj02" + "&src=" + "com.sdu.didi.gsui");
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
            }
            return false;
        } else {
            return false;
        }
    }

    public static boolean navigateByBaiduNavi(Context context, LatLng dest, String to) {
        if (dest != null) {
            try {
                // Replaces a null name with an empty string so the text "null" is not placed in
                // the link.
                if (to == null) {
                    to = "";
                }

                Intent intent = new Intent();
                // The dest field joins latitude, longitude and name: dest (39.9, 116.4) with name
                // "Airport" gives dest=39.9,116.4,Airport.
                Uri uri = Uri.parse("bdnavi://plan?coordType=gcj02"
                        + "&src=" + "com.sdu.didi.gsui"
                        + "&dest=" + dest.latitude
                        + "," + dest.longitude
                        + "," + to
                        + "&strategy=10");
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
            catch (Exception e) {
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Maps the two Baidu packages to "baidu" and the two Amap packages to "amap"; any other string
     * gives "", and a null pkg throws NullPointerException from the string switch.
     */
    public static String getNaviType(String pkg) {
        switch (pkg) {
            case "com.baidu.BaiduMap":
            case "com.baidu.navi":
                return "baidu";
            case "com.autonavi.minimap":
            case "com.autonavi.xmgd.navigator":
                return "amap";
        }
        return "";
    }
}
