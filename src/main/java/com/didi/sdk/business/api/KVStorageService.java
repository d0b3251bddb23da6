package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out named stores: those of the {@link KVStorageServiceProvider} registered in
 * {@link ServiceHub}, else stores kept in the app's SharedPreferences.
 */
public class KVStorageService implements KVStorageServiceProvider {

    private static final KVStorageService INSTANCE = new KVStorageService();
    private static final Map<String, Storage> LOCAL = new ConcurrentHashMap<>();

    protected KVStorageService() {
    }

    public static KVStorageService getInstance() {
        return INSTANCE;
    }

    public static KVStorageService get() {
        return INSTANCE;
    }

    @Override
    public Storage getStorage(String name) {
        KVStorageServiceProvider p = ServiceHub.getInstance().get(KVStorageServiceProvider.class);
        if (p != null && !(p instanceof KVStorageService)) {
            return p.getStorage(name);
        }
        Storage s = LOCAL.get(name);
        if (s == null) {
            Context c = ActivityStackHelper.getInstance().getAppContext();
            if (c == null) {
                throw new IllegalStateException("no application to store " + name + " in");
            }
            s = new PreferencesStorage(c.getSharedPreferences(name, Context.MODE_PRIVATE));
            Storage prev = ((ConcurrentHashMap<String, Storage>) LOCAL).putIfAbsent(name, s);
            if (prev != null) {
                s = prev;
            }
        }
        return s;
    }

    public Storage createKVStorage(String name) {
        return getStorage(name);
    }

    public Storage getPrefStore(String name) {
        return getStorage(name);
    }

    public Storage open(String name) {
        return getStorage(name);
    }

    /** A Storage over SharedPreferences. */
    public static class PreferencesStorage implements KVStorage {
        private final SharedPreferences sp;

        public PreferencesStorage(SharedPreferences sp) {
            this.sp = sp;
        }

        @Override public String getString(String key, String defValue) { return sp.getString(key, defValue); }
        @Override public void putString(String key, String value) { sp.edit().putString(key, value).apply(); }
        @Override public boolean getBoolean(String key, boolean defValue) { return sp.getBoolean(key, defValue); }
        @Override public void putBoolean(String key, boolean value) { sp.edit().putBoolean(key, value).apply(); }
        @Override public int getInt(String key, int defValue) { return sp.getInt(key, defValue); }
        @Override public void putInt(String key, int value) { sp.edit().putInt(key, value).apply(); }
        @Override public long getLong(String key, long defValue) { return sp.getLong(key, defValue); }
        @Override public void putLong(String key, long value) { sp.edit().putLong(key, value).apply(); }
        @Override public float getFloat(String key, float defValue) { return sp.getFloat(key, defValue); }
        @Override public void putFloat(String key, float value) { sp.edit().putFloat(key, value).apply(); }
        @Override public Set<String> getStringSet(String key, Set<String> defValue) { return sp.getStringSet(key, defValue); }
        @Override public void putStringSet(String key, Set<String> value) { sp.edit().putStringSet(key, value == null ? null : new HashSet<>(value)).apply(); }
        @Override public boolean contains(String key) { return sp.contains(key); }
        @Override public void remove(String key) { sp.edit().remove(key).apply(); }
        @Override public void clear() { sp.edit().clear().apply(); }

        @SuppressWarnings("unchecked")
        @Override
        public void put(String key, Object value) {
            SharedPreferences.Editor e = sp.edit();
            if (value == null) {
                e.remove(key);
            } else if (value instanceof String) {
                e.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                e.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                e.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                e.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                e.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                e.putStringSet(key, new HashSet<>((Set<String>) value));
            } else {
                e.putString(key, String.valueOf(value));
            }
            e.apply();
        }

        @Override
        public void commit(final Callback callback) {
            final boolean ok = sp.edit().commit();
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(ok);
                    }
                });
            }
        }
    }
}
