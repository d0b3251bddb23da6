/*
 * Keeps one shared preference flag recording whether privacy permission handling is done, and
 * reacts to login and logout broadcasts. getInstance lazily builds the single instance, whose
 * constructor opens the privacy_permis preferences that setHandled and isHandled then share.
 * register hooks that same instance to the two broadcast actions. needHandlePrivacy combines the
 * login state, the stored flag and whether the imconfig preferences hold a driver id.
 */
package com.peltelin.driver.other.privacy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.ActivityService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.util.StringUtil;

public final class HandlePrivacyPermisSpUtil extends BroadcastReceiver {
    private static final String PRIVACY_PERMIS_PREF_NAME = "privacy_permis";
    /**
     * Stays null until the first getInstance call creates the instance.
     */
    private static HandlePrivacyPermisSpUtil instance = null;
    private static final String IM_CONFIG_PREF_NAME = "imconfig";
    SharedPreferences sharedPreferences = null;

    private HandlePrivacyPermisSpUtil() {
        // DriverApplication must already have an instance before the first getInstance call, since
        // the preferences are opened here.
        sharedPreferences = DriverApplication.getInstance().getSharedPreferences(PRIVACY_PERMIS_PREF_NAME, Context.MODE_PRIVATE);
    }

    public void register() {
        // Unregister first so the receiver is never registered twice
        try {
            // Any exception here is ignored, such as one from a first call with nothing yet
            // registered, so registration below still runs.
            BroadcastUtil.unregisterReceiver(this);
        } catch (Exception exception) {
        }
        BroadcastUtil.registerReceiver(this, "didi.intent.action.login_success", "didi.intent.action.loginOut_success");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        char c = 65535;
        // The hash picks a candidate action and equals confirms it, because different strings can
        // share a hash; any other action leaves c at 65535 and ends in the default branch, which
        // does nothing.
        switch (action.hashCode()) {
            case -1029033229:
                if (action.equals("didi.intent.action.loginOut_success")) {
                    c = 1;
                    break;
                }
                break;
            case 1377536867:
                if (action.equals("didi.intent.action.login_success")) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                // Login success is handed to ActivityService with a null second argument.
                ActivityService.getInstance().handleLogin(context, null);
                return;
            case 1:
                DriverInfoService.getInstance().setLoginState(false);
                return;
            default:
                return;
        }
    }

    /**
     * Synchronized so two threads making the first call concurrently still get one instance.
     */
    public static synchronized HandlePrivacyPermisSpUtil getInstance() {
        if (instance == null) {
            instance = new HandlePrivacyPermisSpUtil();
        }
        return instance;
    }

    public void setHandled(boolean z) {
        // commit writes synchronously, so an isHandled call right after returns the new value.
        sharedPreferences.edit().putBoolean("privacy_permis_handled", z).commit();
    }

    public boolean isHandled() {
        // Reads false until setHandled has stored a value.
        return sharedPreferences.getBoolean("privacy_permis_handled", false);
    }

    public boolean hasDriverId() {
        // True only when new_driver_id is stored and not empty by StringUtil.isEmpty; a missing
        // key reads as null and gives false.
        return !StringUtil.isEmpty(DriverApplication.getInstance().getSharedPreferences(IM_CONFIG_PREF_NAME, Context.MODE_PRIVATE).getString("new_driver_id", null));
    }

    public boolean needHandlePrivacy() {
        // True if the user is not logged in, the flag is set, or a driver id exists, checked in
        // that order with short-circuiting; for example, logged in, flag false and no driver id
        // gives false.
        return !DriverApplication.getInstance().isLogin() || getInstance().isHandled() || getInstance().hasDriverId();
    }
}
