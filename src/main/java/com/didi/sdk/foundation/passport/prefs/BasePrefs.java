/*
 * Gives subclasses typed read access to one private SharedPreferences file, plus a clear that
 * wipes that file. Each subclass supplies the file name through getPrefsName. The file and a
 * single editor are opened in the constructor, so getPrefsName runs while the subclass is still
 * being built and must not depend on its own instance fields.
 */
package com.didi.sdk.foundation.passport.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.tools.utils.StringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BasePrefs {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public BasePrefs(Context context) {
        String prefsName = getPrefsName();
        // Falls back to the class name when no prefs name is given
        prefs = context.getSharedPreferences(StringUtils.isEmpty(prefsName) ? getClass().getSimpleName() : prefsName, Context.MODE_PRIVATE);
        // One editor is kept for the object's lifetime and reused by clear.
        editor = prefs.edit();
    }

    protected abstract String getPrefsName();

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void clear() {
        // apply writes to disk in the background, but the in-memory values are cleared at once, so
        // reads right after return defaults.
        editor.clear().apply();
    }
}
