/*
 * Wraps the security SDK behind static methods. Init sets the SDK's mode and registers a provider
 * that supplies the user's phone, uid and ticket. The other methods forward events, touches,
 * flushes and encoding straight to SecurityWrapper. Each report method pairs a fixed event key
 * with the caller's type string, and no state is kept here.
 */
package com.didi.sdk.business.securityreport;

import android.app.Application;
import android.view.MotionEvent;

import com.didi.sdk.business.api.LogService;
import com.didi.sdk.business.api.UserInfoApi;
import com.didi.security.wireless.adapter.SecurityWrapper;
import com.didi.security.wireless.adapter.SecurityInfoProvider;

/**
 * Forwards order and charge events to the security SDK.
 */
public class SecurityReportHelper {

    /**
     * Event keys passed as the first argument of SecurityWrapper.report; each report method uses
     * exactly one of them.
     */
    private static final String refuseOrderEvent = "event_refuse_order";
    private static final String grabOrderJoinEvent = "event_grab_order_join";

    private static final String grabOrderEvent = "event_grab_order";
    private static final String stopChargeEvent = "event_stop_charge";
    private static final String speedOrderEvent = "event_speed_order";
    private static final String startChargeEvent = "event_start_charge";

    private static final String logTag = "SecurityReportHelper -> ";

    public static void init(Application app, boolean releaseEnv) {
        try {
            // A release environment selects mode COM and anything else selects UNCOM; the mode is
            // set before init is called.
            SecurityWrapper.setMode(app, releaseEnv ? SecurityWrapper.uMode.COM : SecurityWrapper.uMode.UNCOM);
            // The provider queries UserInfoApi on every call, so each answer reflects the state
            // when the SDK asks rather than at init.
            SecurityWrapper.init(app, new SecurityInfoProvider() {
                @Override
                public void onInit(int code) {
                }

                @Override
                public String getPhone() {
                    return UserInfoApi.getInstance().getPhone();
                }

                @Override
                public String getUid() {
                    return UserInfoApi.getInstance().getUid();
                }

                @Override
                public String getTicket() {
                    return UserInfoApi.getInstance().getTicket();
                }
            });
        } catch (Exception e) {
            // Any exception from setMode or init is logged and swallowed, so startup continues;
            // the report methods below have no such guard.
            LogService.getInstance().error(logTag, "Initialize security SDK error", e);
        }
    }

    public static void reportGrabOrderJoin(String type) {
        SecurityWrapper.report(grabOrderJoinEvent, type);
    }

    public static void reportGrabOrder(String type) {
        SecurityWrapper.report(grabOrderEvent, type);
    }

    public static void reportRefuseOrder(String type) {
        SecurityWrapper.report(refuseOrderEvent, type);
    }

    public static void reportSpeedOrder(String type) {
        SecurityWrapper.report(speedOrderEvent, type);
    }

    public static void reportStartCharge(String type) {
        SecurityWrapper.report(startChargeEvent, type);
    }

    public static void reportStopCharge(String type) {
        SecurityWrapper.report(stopChargeEvent, type);
    }

    public static void flush() {
        SecurityWrapper.flush();
    }

    public static void setUid(String uid) {
        SecurityWrapper.setUid(uid);
    }

    public static void sendTouchEvent(MotionEvent ev) {
        SecurityWrapper.onTouch(ev);
    }

    public static String encodeData(String trace) {
        return SecurityWrapper.encode(trace);
    }
}
