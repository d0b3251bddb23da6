package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.core.assistantwindow.AssistantWindowManager;

/**
 * The driver's switch of the assistant float window, kept across starts. Turning it on needs the
 * "draw over other apps" permission; without it the system page is opened and the switch stays off.
 */
public final class WindowSwitchManager {

    /** Told whether the switch ended up on. */
    public interface Callback {
        void onResult(boolean isOn);
    }

    private static final String PREFS = "window_switch";
    private static final String KEY_ON = "switch_on";

    private static final WindowSwitchManager INSTANCE = new WindowSwitchManager();

    private WindowSwitchManager() {
    }

    public static WindowSwitchManager getInstance() {
        return INSTANCE;
    }

    public boolean isSwitchOn() {
        SharedPreferences sp = prefs();
        return sp != null && sp.getBoolean(KEY_ON, false);
    }

    public void open(Callback callback) {
        boolean on = FloatWindowService.getInstance().isFloatWindowGranted();
        if (on) {
            save(true);
            AssistantWindowManager.getInstance().show();
        } else {
            FloatWindowService.getInstance().requestFloatWindowPermission();
        }
        if (callback != null) {
            callback.onResult(on);
        }
    }

    public void close() {
        save(false);
        AssistantWindowManager.getInstance().dismiss();
    }

    private void save(boolean on) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(KEY_ON, on).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = ActivityStackHelper.getInstance().getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
