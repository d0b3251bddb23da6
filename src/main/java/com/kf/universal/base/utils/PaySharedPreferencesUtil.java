/*
 * Reads and writes simple values in the app-private "payment" SharedPreferences file. Every method
 * opens the file lazily on first use and caches the handle in a static field, so all later calls
 * share it whatever Context they pass. Writes go through apply(), which updates memory at once and
 * saves to disk in the background.
 */
package com.kf.universal.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PaySharedPreferencesUtil {

    /**
     * Not final, but the name is read only while the cached handle is still null, so changing it
     * after the first call has no effect unless sharedPreferences is reset.
     */
    public static String PREFS_NAME = "payment";
    /**
     * Null until the first call of any method sets it; nothing here clears it again.
     */
    public static SharedPreferences sharedPreferences;

    public static void putString(Context context, String key, String value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue){
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // Returns defaultValue when the key is absent; a key stored with another type makes the
        // typed getters throw ClassCastException.
        return sharedPreferences.getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean(key, value).apply();
    }


    public static boolean getBoolean(Context context, String key, boolean defaultValue){
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        // Removing a key that is not present changes nothing.
        sharedPreferences.edit().remove(key).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        return sharedPreferences.getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        sharedPreferences.edit().putStringSet(key, value).apply();
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defaultValue) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        return sharedPreferences.getStringSet(key, defaultValue);
    }
}
