// Stand-in for the map setting SDK's navigation preferences (com.didi.map.setting.sdk): the SDK is not served; the navigation app the driver chose for pickups and for trips, kept in SharedPreferences.
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class NavSettingPreferences {
    /** The package name that stands for the app's own navigation. */
    public static final String LOCAL = "local";

    private static final String FILE = "map_nav_setting";
    private static final String KEY_PICKUP = "pickup_nav_package";
    private static final String KEY_TRIP = "trip_nav_package";

    private static volatile NavSettingPreferences instance;

    private final Context app;
    private final SharedPreferences prefs;

    private NavSettingPreferences(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Bound to the running application; another application gets its own instance. */
    public static synchronized NavSettingPreferences getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new NavSettingPreferences(app);
        }
        return instance;
    }

    /** The app chosen for driving to the pickup, "" when none was chosen. */
    public String getPickupNavPackage() {
        return prefs.getString(KEY_PICKUP, "");
    }

    public void setPickupNavPackage(String packageName) {
        prefs.edit().putString(KEY_PICKUP, packageName == null ? "" : packageName).apply();
    }

    /** The app chosen for the trip, "" when none was chosen. */
    public String getTripNavPackage() {
        return prefs.getString(KEY_TRIP, "");
    }

    public void setTripNavPackage(String packageName) {
        prefs.edit().putString(KEY_TRIP, packageName == null ? "" : packageName).apply();
    }

    /** The app a driver who chose none navigates with: the app's own navigation. */
    public String getDefaultNavPackage(String driverId) {
        return LOCAL;
    }
}
