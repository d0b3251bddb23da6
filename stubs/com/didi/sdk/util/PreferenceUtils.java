// Stand-in for the maker's common util SDK (com.didi.sdk.util.PreferenceUtils): not in the first commit; typed values in the default shared preferences.
package com.didi.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {

    private static final String SP = "didi_sdk_preferences";

    private PreferenceUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    /** The stored value, of the default's type; the default when absent or without context. */
    public static Object get(Context context, String key, Object def) {
        if (context == null) {
            return def;
        }
        SharedPreferences sp = sp(context);
        if (!sp.contains(key)) {
            return def;
        }
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Float) return sp.getFloat(key, (Float) def);
        return sp.getString(key, def == null ? null : String.valueOf(def));
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor e = sp(context).edit();
        if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, value == null ? null : String.valueOf(value));
        e.apply();
    }
}
