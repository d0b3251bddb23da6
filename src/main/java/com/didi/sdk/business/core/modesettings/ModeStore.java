package com.didi.sdk.business.core.modesettings;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.ContextProviderService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** The listen mode the driver last saved, kept on the device as its request parameters. */
public final class ModeStore {

    private static final String PREFS = "mode_settings";
    private static final String KEY_MODE = "listen_mode";

    private ModeStore() {
    }

    private static SharedPreferences prefs() {
        Context context = ContextProviderService.getInstance().getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(Map<String, Object> mode) {
        SharedPreferences prefs = prefs();
        if (prefs == null || mode == null) {
            return;
        }
        prefs.edit().putString(KEY_MODE, new JSONObject(mode).toString()).apply();
    }

    /** The saved mode, or null when none was saved. */
    public static JSONObject get() {
        SharedPreferences prefs = prefs();
        String saved = prefs == null ? null : prefs.getString(KEY_MODE, null);
        if (saved == null) {
            return null;
        }
        try {
            return new JSONObject(saved);
        } catch (JSONException e) {
            return null;
        }
    }
}
