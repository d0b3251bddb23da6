package com.didi.tools.performance.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The performance switches kept for the next launch. */
public final class ConfigStore {
    private static final String SP_NAME = "performance_config";
    private static volatile ConfigStore instance;

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private ConfigStore(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(context);
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public synchronized void put(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public synchronized void put(String key, String value) {
        editor.putString(key, value).apply();
    }

    /** Writes to disk now what put() has so far only queued. */
    public synchronized void commit() {
        editor.commit();
    }
}
