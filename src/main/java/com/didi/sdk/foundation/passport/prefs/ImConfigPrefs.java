/*
 * Reads IM-related settings and the driver's identity from the imconfig preferences file through
 * one process-wide instance. Phone and uid are cached in static volatile fields, so every thread
 * sees the first value read. getUid parses the string from getDriverId and caches it, while
 * getDriverId reads the file only while that cache is still 0. getLoginUid asks the login module
 * instead and does not touch these caches.
 */
package com.didi.sdk.foundation.passport.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.tools.utils.StringUtils;
import com.didi.unifylogin.api.LoginApi;

public final class ImConfigPrefs extends BasePrefs {
    public static final String KEY_MIN_SYS = "min_sys";
    public static final String KEY_HAVE_NEW_VERSION = "have_new_version";
    public static final String KEY_CANCEL_MAP = "cancel_map";
    public static final String KEY_GUIDE_VERSION = "guide_version";
    public static final String KEY_BOTTOM_BAR_FIRST_POP_TIPS = "bottom_bar_first_pop_tips";

    private static volatile String cachedLabel;
    private static volatile String cachedDriverPhone;
    private static volatile long cachedUid;

    private static ImConfigPrefs instance;

    private ImConfigPrefs(Context context) {
        super(context);
    }

    public static synchronized ImConfigPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (ImConfigPrefs.class) {
                if (instance == null) {
                    instance = new ImConfigPrefs(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getPrefsName() {
        return "imconfig";
    }

    /**
     * 获取司机电话号码
     */
    public String getDriverPhone() {
        // The cache is checked once without the lock and again under the class lock, so only one
        // thread fills it. An empty or missing stored value leaves the cache empty, so the file is
        // read again on the next call and null may be returned.
        if (StringUtils.isEmpty(cachedDriverPhone)) {
            synchronized (ImConfigPrefs.class) {
                if (StringUtils.isEmpty(cachedDriverPhone)) {
                    cachedDriverPhone = getString("driver_phone", null);
                }
            }
        }
        return cachedDriverPhone;
    }

    /**
     * 内存中的uid缓存，未取到或解析失败时返回0
     */
    public long getUid() {
        try {
            // Only a zero cache triggers a read. A stored "12345" parses to 12345 and is kept,
            // while "0" stays 0 and is read again on every call.
            if (cachedUid == 0) {
                String strId = getDriverId();
                cachedUid = Long.parseLong(strId);
            }
        } catch (Exception e) {
            Logger2.getInstance().log("uid parse long has exception, "
                    + "current uid is: " + getDriverId() + "NumberFormatException, " + "rturn 0");
        }
        if (cachedUid == 0) {
            Logger2.getInstance().log("IMLog" +
                    "" +
                    "" +
                    "" +
                    "   " +
                    "getdddrrrrt() " +
                    " IMDLong=" + cachedUid);
        }
        return cachedUid;
    }

    /**
     * 获取当前UID
     */
    public String getDriverId() {
        // When the uid is already cached, its decimal form is returned without touching the file.
        // The default "0" keeps the result parseable when no id is stored.
        String driverId = String.valueOf(cachedUid);
        synchronized (ImConfigPrefs.class) {
            if (cachedUid == 0) {
                driverId = getString("new_driver_id", "0");
                if (TextUtils.isEmpty(driverId)) {
                    Logger2.getInstance().log("IMLog" +
                            "" +
                            " " +
                            "getdddid() " +
                            "IMDddc=" + driverId);
                }
            }
        }
        return driverId;
    }

    /**
     * 从登录模块获取uid
     */
    public String getLoginUid() {
        return LoginApi.getInstance().getUid();
    }

}
