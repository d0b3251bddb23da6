/*
 * Counts app starts that do not survive a five-second window, keeping the count in a private
 * preferences file, and wipes saved SDK configuration once the stored count exceeds four.
 * recordCrash is the entry point. It either bumps the counter and schedules its removal on the
 * main looper, or calls performRecovery and later reports the count through Omega.trackEvent.
 * performRecovery runs at most once per process because the recovered flag is static.
 */
package com.didi.security.wireless;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class CrashRecovery {
    public Context context;
    public static volatile boolean recovered = false;
    public SharedPreferences prefs = null;
    public final String prefsName = "wsg_crash_recovery";
    public final String crashTimesKey = "wsg_crash_times";

    public final SharedPreferences openPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final void clearWsgConfig(Context context) {
        SharedPreferences WsgConfigPrefs = openPrefs(context, "wsgsdk");
        if (WsgConfigPrefs != null) {
            WsgConfigPrefs.edit().remove("wsg_conf").commit();
        }
    }

    public CrashRecovery(Context context) {
        this.context = context;
        this.prefs = openPrefs(this.context, "wsg_crash_recovery");
    }

    public void recordCrash() {
        if (this.prefs == null) {
            return;
        }
        int crashTimes = this.prefs.getInt("wsg_crash_times", 0);
        // Example: a stored 4 is bumped to 5. If the process dies before the five-second reset,
        // the next call reads 5 and recovers instead of counting.
        if (crashTimes > 4) {
            final int times = crashTimes;
            performRecovery();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> trackMap = new HashMap<>();
                    trackMap.put("crash_times", Integer.valueOf(times));
                    Omega.trackEvent("tech_wsg_crash_recovery", trackMap);
                }
            }, 5000L);
            return;
        }
        // commit() writes synchronously, so the new count is on disk even if the process dies
        // right after this call.
        this.prefs.edit().putInt("wsg_crash_times", crashTimes + 1).commit();
        // the counter is reset once the app has survived the first seconds
        Handler handler2 = new Handler(Looper.getMainLooper());
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                CrashRecovery.this.prefs.edit().remove("wsg_crash_times").commit();
            }
        }, 5000L);
    }

    public void performRecovery() {
        if (recovered) {
            return;
        }
        // Removes the saved wsg_conf entry and the downgrade switch file, so the next start reads
        // defaults for both.
        clearWsgConfig(this.context);
        DowngradeApolloHelper.deleteConfigFile(this.context);
        if (this.prefs != null) {
            this.prefs.edit().remove("wsg_crash_times").commit();
        }
        recovered = true;
    }
}
