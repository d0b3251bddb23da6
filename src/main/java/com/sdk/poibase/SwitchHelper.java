/*
 * Reads remote feature toggles by name and turns them into booleans. isPoiDatabaseAllowed
 * additionally matches experiment parameters against the given user id and the device model.
 */
package com.sdk.poibase;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.ToggleInfo;
import com.didichuxing.apollo.sdk.ApolloToggles;
import com.didichuxing.security.safecollector.AppDeviceInfo;

public class SwitchHelper {

    private static final String mapLogSwitcherName = "map_log_enable_switcher_2";

    public static boolean isMapLogEnabled() {
        boolean enabled = false;
        try {
            // A linkage error from the toggle library is caught, and the method then returns
            // false.
            enabled = ApolloToggles.getToggle(mapLogSwitcherName).allow();
        } catch (IncompatibleClassChangeError ignored) {
        }
        return enabled;
    }

    public static boolean isPickUpSessionFront() {
        // Unlike isMapLogEnabled, this lookup has no guard, so any error from the toggle call
        // reaches the caller.
        boolean enabled = ApolloToggles.getToggle("pick_up_session_front").allow();
        return enabled;
    }

    public static boolean isPoiDatabaseAllowed(String uid) {
        boolean enabled = false;
        ToggleInfo toggle = ApolloToggles.getToggle("map_poi_database_no_encrypt");
        if (toggle.allow()) {
            if (toggle.getExperiment() != null) {
                String params_uid = toggle.getExperiment().getParam("uid", "");
                String model_type = toggle.getExperiment().getParam("model_type", "");
                int plan = toggle.getExperiment().getParam("plan", Integer.valueOf(0));
                // Plan 0 matches the uid, plan 1 the device model, and plan 2 requires both. Any
                // other plan, a missing experiment or a disallowed toggle gives false. Matching
                // uses substring contains, so uid "12" matches the parameter "3124".
                if (plan == 0) {
                    enabled = !TextUtils.isEmpty(uid) && params_uid.contains(uid);
                } else if (plan == 1) {
                    String model = AppDeviceInfo.getModel();
                    enabled = !TextUtils.isEmpty(model) && model_type.contains(model);
                } else if (plan == 2) {
                    String model = AppDeviceInfo.getModel();
                    enabled = !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(model) && params_uid.contains(uid) && model_type.contains(model);
                }
            }
        }
        return enabled;
    }
}
