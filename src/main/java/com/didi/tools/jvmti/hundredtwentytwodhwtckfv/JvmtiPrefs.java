/*
 * Wraps one private SharedPreferences file as a process-wide singleton and writes each change to
 * disk synchronously. All setters share one Editor and end in commitEdits, so a write is finished
 * when the setter returns; getters read the preferences directly. The public constants name the
 * keys and the file used.
 */
package com.didi.tools.jvmti.hundredtwentytwodhwtckfv;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Set;

/**
 * SharedPreference统一管理类,修改后立即同步提交
 */
public class JvmtiPrefs {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile JvmtiPrefs instance;
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public final static String KEY_ENABLE_JVMTI = "enable_jvmti";
    public final static String KEY_DISABLE_PHONE_MODEL = "disable_phone_model";
    public final static String KEY_BUILD_VERSION = "build_version";
    public final static String KEY_ENABLE_FUNCTIONS = "enable_functions";
    public final static String KEY_COVERAGE_INTERVAL = "coverage_interval";
    public static final String SP_CONFIG_NAME = "jvmti_sp_config";


    /**
     * Only the context from the first getInstance call is kept; contexts passed later are ignored.
     */
    private JvmtiPrefs(Context mContext) {
        context = mContext;
        preferences = mContext.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The lock is taken only while instance is still null, so later calls return without
     * synchronizing.
     */
    public static JvmtiPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (JvmtiPrefs.class) {
                if (instance == null) {
                    instance = new JvmtiPrefs(context);
                }
            }
        }
        return instance;
    }

    public void setString(String key, String value) {
        // A null or empty value removes the key, so setString(k, "") followed by getString(k, "x")
        // returns "x".
        if (!TextUtils.isEmpty(value)) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
        commitEdits();
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        commitEdits();
    }

    /**
     * Removes every key in the jvmti_sp_config file, not only the ones named by the constants
     * here.
     */
    public void clear() {
        editor.clear();
        commitEdits();
    }

    private void commitEdits() {
        // commit blocks the calling thread until the write is done; its boolean success result is
        // not passed on to callers.
        editor.commit();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setInt(String key, int value) {
        editor.putInt(key, value);
        commitEdits();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setLong(String key, long value) {
        editor.putLong(key, value);
        commitEdits();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Returns the stored set itself; SharedPreferences requires callers not to modify it.
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return preferences.getStringSet(key, defaultValue);
    }

    public void setStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value);
        commitEdits();
    }

}
