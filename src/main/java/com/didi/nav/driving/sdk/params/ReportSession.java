package com.didi.nav.driving.sdk.params;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.app.AppContext;

import login.LoginInfo;

/** The self-driving navigation a key report is made in: its order and route, and the signed-in driver. */
public final class ReportSession {

    private static final ReportSession INSTANCE = new ReportSession();

    private volatile String orderId = "";
    private volatile String routeId = "";

    private ReportSession() {
    }

    public static ReportSession getInstance() {
        return INSTANCE;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId == null ? "" : orderId;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId == null ? "" : routeId;
    }

    /** The signed-in driver, or null when nobody is signed in. */
    public LoginInfo getLoginInfo() {
        LoginStore store = LoginStore.getInstance();
        if (TextUtils.isEmpty(store.getToken())) {
            return null;
        }
        Context context = AppContext.getContext();
        String deviceId = context == null ? ""
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new LoginInfo(store.getToken(), store.getPhone(), deviceId, String.valueOf(store.getUid()), "");
    }
}
