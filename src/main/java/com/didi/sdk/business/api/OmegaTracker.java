package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDKs' event tracker: events go to Omega with the parameters set by {@link #setParam} added.
 */
public class OmegaTracker {

    private static final OmegaTracker INSTANCE = new OmegaTracker();

    public static final OmegaTracker instance = INSTANCE;

    private static final Map<String, Object> COMMON = new ConcurrentHashMap<>();

    protected OmegaTracker() {
    }

    public static OmegaTracker getInstance() {
        return INSTANCE;
    }

    public static OmegaTracker get() {
        return INSTANCE;
    }

    private static volatile TrackConfig config;

    /** Starts tracking with the app's config: its user info goes with every later event. */
    public void init(TrackConfig config) {
        OmegaTracker.config = config;
    }

    public TrackConfig getConfig() {
        return config;
    }

    /** A parameter sent with every later event. */
    public void setParam(String key, Object value) {
        if (value == null) {
            COMMON.remove(key);
        } else {
            COMMON.put(key, value);
        }
    }

    public void trackEvent(String eventId) {
        trackEvent(eventId, null);
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        if (eventId == null || eventId.isEmpty()) {
            return;
        }
        Map<String, Object> all = new HashMap<>(COMMON);
        TrackConfig c = config;
        if (c != null && c.getUserInfo() != null) {
            TrackConfig.UserInfo user = c.getUserInfo();
            all.put("company_id", user.getCompanyId());
            all.put("package_name", user.getVirtualPackageName());
            all.put("driver_id", user.getDriverId());
        }
        if (params != null) {
            all.putAll(params);
        }
        Omega.trackEvent(eventId, all);
    }

    /** Reports a caught exception: where it happened, its class and message. */
    public void trackException(String where, Throwable error) {
        Map<String, Object> p = new HashMap<>();
        p.put("where", where);
        p.put("exception", error == null ? "" : error.getClass().getName());
        p.put("message", error == null ? "" : String.valueOf(error.getMessage()));
        trackEvent("tech_exception", p);
    }

    public void track(String eventId, Map<String, ?> params) {
        trackEvent(eventId, params);
    }

    public void track(String eventId) {
        trackEvent(eventId, null);
    }

    public void trackSimpleEvent(String eventId) {
        trackEvent(eventId, null);
    }

    /** A page view: one event "<page>_sw"-style named by the page, with the page as parameter. */
    public void trackPageView(String page) {
        Map<String, Object> p = new HashMap<>();
        p.put("page", page);
        trackEvent("page_view", p);
    }

    public void trackPage(String eventId) {
        trackEvent(eventId, null);
    }

    public String getPageName(Activity activity) {
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    /** The id this device is tracked under (the Android id). */
    public String getOmegaId() {
        Context c = ActivityStackHelper.getInstance().getAppContext();
        if (c == null) {
            return "";
        }
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
