/*
 * Process-wide static registry of login providers, plus the shared log and tracking listeners.
 * Providers are kept in insertion order, filtered by isAvailable, and looked up by name.
 * reportTrack calls the track listener on a short-lived background thread. None of the static
 * state is synchronized.
 */
package com.didi.thirdpartylogin.base;

import android.text.TextUtils;

import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThirdPartyLoginManager {

    /**
     * Null until the first addLogin; refreshLogins may swap in a new list.
     */
    public static List<AbsThirdPartyLoginBase> logins;

    public static ThirdPartyLoginTrackListener trackListener;

    public static ThirdPartyLoginLogListener logListener;

    public static AbsOneKeyLogin oneKeyLogin;


    public static List<AbsThirdPartyLoginBase> getLogins() {
        return logins;
    }

    public static void setTrackListener(ThirdPartyLoginTrackListener trackListener) {
        ThirdPartyLoginManager.trackListener = trackListener;
    }

    public static AbsOneKeyLogin getOneKeyLogin() {
        return oneKeyLogin;
    }

    public static void setOneKeyLogin(AbsOneKeyLogin oneKeyLogin) {
        ThirdPartyLoginManager.oneKeyLogin = oneKeyLogin;
    }

    /**
     * Null is logged and ignored; duplicates are kept, because ArrayList.add does not check.
     */
    public static void addLogin(AbsThirdPartyLoginBase thirdPartyLoginBase) {
        if (thirdPartyLoginBase == null) {
            log("addThirdPartyLogin is null ");
            return;
        }
        if (logins == null) {
            logins = new ArrayList<>();
        }
        log("addThirdPartyLogin :" + thirdPartyLoginBase.getName());
        logins.add(thirdPartyLoginBase);
    }

    public static void removeLogin(AbsThirdPartyLoginBase thirdPartyLoginBase) {
        if (logins == null) {
            return;
        }
        // Removes the first element equal to the argument, if there is one.
        logins.remove(thirdPartyLoginBase);
    }

    public static boolean hasAvailableLogin() {
        if (logins == null) {
            return false;
        }
        for (AbsThirdPartyLoginBase login : logins) {
            if (login.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the argument against getName(), not getType(), and returns the first available match
     * in insertion order; an empty or null type returns null.
     */
    public static AbsThirdPartyLoginBase findLogin(String type) {
        if (!TextUtils.isEmpty(type) && logins != null) {
            for (AbsThirdPartyLoginBase login : logins) {
                if (type.equals(login.getName()) && login.isAvailable()) {
                    return login;
                }
            }
        }
        return null;
    }

    /**
     * Null is ignored, so once a log listener is set this method cannot clear it.
     */
    public static void setLogListener(ThirdPartyLoginLogListener logListener) {
        if (logListener != null) {
            ThirdPartyLoginManager.logListener = logListener;
        }
    }

    public static void log(String msg) {
        if (logListener != null && !TextUtils.isEmpty(msg)) {
            logListener.onLog(msg);
        }
    }

    /**
     * 过滤掉不可用的登录方式
     */
    public static void refreshLogins() {
        // A null or empty list is left as is; otherwise a new list replaces the field, so a list
        // fetched earlier from getLogins still holds the dropped providers.
        if (logins != null && logins.size() > 0) {
            List<AbsThirdPartyLoginBase> available = new ArrayList<>();
            for (AbsThirdPartyLoginBase login : getLogins()) {
                if (login.isAvailable()) {
                    available.add(login);
                }
            }
            logins = available;
        }
    }

    public static ThirdPartyLoginTrackListener getTrackListener() {
        return trackListener;
    }

    public static void reportTrack(final AbsThirdPartyLoginBase thirdPartyLoginBase, final String eventId, final String eventName,
                            final Map<String, Object> otherInfo) {
        if (trackListener == null || thirdPartyLoginBase == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        // Each call creates its own single-thread executor; shutdown lets the submitted task
        // finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The listener is fetched again when the task runs, and onReport always runs
                // before onTrack.
                getTrackListener().onReport(thirdPartyLoginBase, eventId, eventName, otherInfo);
                getTrackListener().onTrack(thirdPartyLoginBase, eventId, otherInfo);
            }
        });
        executor.shutdown();
    }


    @Deprecated
    public static void trackLegacy(final AbsThirdPartyLoginBase thirdPartyLoginBase, final String eventId) {
    }

    /**
     * Unlike reportTrack, this calls onEvent synchronously on the caller's thread.
     */
    @Deprecated
    public static void trackEvent(String eventId, AbsThirdPartyLoginBase thirdPartyLoginBase) {
        if (trackListener == null || thirdPartyLoginBase == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        trackListener.onEvent(eventId, thirdPartyLoginBase);
    }
}
