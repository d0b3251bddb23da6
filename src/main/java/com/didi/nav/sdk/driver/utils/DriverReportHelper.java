package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

import navcontrol.NaviController;

/** Reports a driver navigation's route results (Omega) and the end of its reporting. */
public final class DriverReportHelper {

    private DriverReportHelper() {
    }

    /** The numeric error code a route failure message carries, or -1. */
    public static int parseErrorCode(String message) {
        try {
            return Integer.parseInt(message.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static void reportRouteResult(Context context, NaviController controller, boolean reported, String scene) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("session_id", controller.getNaviSessionId());
        attrs.put("reported", reported);
        attrs.put("scene", scene);
        Omega.trackEvent("map_navi_route_result", attrs);
    }

    public static void closeReport(Context context) {
        Omega.trackEvent("map_navi_report_close");
    }
}
